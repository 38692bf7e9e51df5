/*
 * Binds EvaluateActivity's star bar, title bar, input box and submit text from the given view.
 * Clicks on the submit text go through a debouncing listener to onClickButton. The one-argument
 * constructor searches the decor view, so the content view must be set first, and missing ids
 * throw during lookup. unbind nulls the fields and removes the listener, and throws
 * IllegalStateException if called twice.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.ui.view.StarBar;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class EvaluateActivity_ViewBinding implements Unbinder {
    private EvaluateActivity target;

    private View tvTijiaoPingjiaClickView;

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
        this.target = target;

        target.rb_salesman = Utils.findRequiredViewAsType(source, R.id.rb_salesman, "field 'rb_salesman'", StarBar.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
        target.et_input_pingjia = Utils.findRequiredViewAsType(source, R.id.et_input_pingjia, "field 'et_input_pingjia'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_tijiao_pingjia, "field 'tv_tijiao_pingjia' and method 'onClickButton'");
        target.tv_tijiao_pingjia = Utils.castView(view, R.id.tv_tijiao_pingjia, "field 'tv_tijiao_pingjia'", TextView.class);
        // Stored so unbind can detach the listener from the same view.
        tvTijiaoPingjiaClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButton(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeat call fails the null check above.
        this.target = null;

        target.rb_salesman = null;
        target.titleBar = null;
        target.et_input_pingjia = null;
        target.tv_tijiao_pingjia = null;

        // Removing the listener drops the view's reference to the activity.
        tvTijiaoPingjiaClickView.setOnClickListener(null);
        tvTijiaoPingjiaClickView = null;
    }
}
