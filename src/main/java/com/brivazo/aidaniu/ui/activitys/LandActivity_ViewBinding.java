/*
 * Connects LandActivity's view fields and click handlers to the views under a root view, then
 * releases them again. The constructor finds each required view by id, checks its type, stores it
 * in the activity's field and, for clickable views, keeps its own reference and installs a
 * debouncing listener that calls the activity's handler. unbind reverses this by nulling the
 * activity's fields, removing the listeners and dropping its references. Binding must happen on
 * the UI thread after the layout is set, and unbind may run only once per instance.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;

public class LandActivity_ViewBinding implements Unbinder {
    private LandActivity target;

    /**
     * These seven fields keep the views that got listeners, so unbind can still reach them after
     * the activity's own fields have been nulled.
     */
    private View view2131296411;

    private View view2131296414;

    private View view2131296662;

    private View view2131296647;

    private View view2131297243;

    private View view2131297242;

    private View view2131297191;

    @UiThread
    public LandActivity_ViewBinding(LandActivity target) {
        // Using the window's decor view as the search root covers the whole activity hierarchy, so
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LandActivity_ViewBinding(final LandActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout, ButterKnife fails with an exception whose message
        // includes this description of the field and method.
        view = Utils.findRequiredView(source, R.id.btn_getCode, "field 'btn_getCode' and method 'onClickGetCode'");
        // castView checks the found view against TextView; the field is declared as a TextView
        // here even though its name says button.
        target.btn_getCode = Utils.castView(view, R.id.btn_getCode, "field 'btn_getCode'", TextView.class);
        view2131296411 = view;
        // ButterKnife's DebouncingOnClickListener drops a further click that comes before the
        // first one has been handled, across all debounced views, so rapid double taps call
        // onClickGetCode only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGetCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClickLogin'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
        view2131296414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogin();
            }
        });
        // These views get a field only and no listener, so unbind just nulls them.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_login_weixin, "field 'iv_login_weixin' and method 'onClickLoginWeixin'");
        target.iv_login_weixin = Utils.castView(view, R.id.iv_login_weixin, "field 'iv_login_weixin'", ImageView.class);
        view2131296662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLoginWeixin();
            }
        });
        // The back icon and the three text links below share one onClick(View) handler and pass on
        // the clicked view, so the activity tells them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view2131296647 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_other_login_methods = Utils.findRequiredViewAsType(source, R.id.ll_other_login_methods, "field 'll_other_login_methods'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_user_authorize, "field 'tv_user_authorize' and method 'onClick'");
        target.tv_user_authorize = Utils.castView(view, R.id.tv_user_authorize, "field 'tv_user_authorize'", TextView.class);
        view2131297243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tv_user_agreement' and method 'onClick'");
        target.tv_user_agreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
        view2131297242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy' and method 'onClick'");
        target.tv_privacy_policy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
        view2131297191 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.agreement_cb = Utils.findRequiredViewAsType(source, R.id.agreement_cb, "field 'agreement_cb'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LandActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as released before any view is touched.
        this.target = null;

        target.btn_getCode = null;
        target.btn_login = null;
        target.et_phone = null;
        target.et_code = null;
        target.tv_time = null;
        target.iv_login_weixin = null;
        target.iv_back = null;
        target.ll_other_login_methods = null;
        target.tv_user_authorize = null;
        target.tv_user_agreement = null;
        target.tv_privacy_policy = null;
        target.agreement_cb = null;

        // Removing each listener stops the view from keeping the anonymous listener, and through
        // it the activity, alive.
        view2131296411.setOnClickListener(null);
        view2131296411 = null;
        view2131296414.setOnClickListener(null);
        view2131296414 = null;
        view2131296662.setOnClickListener(null);
        view2131296662 = null;
        view2131296647.setOnClickListener(null);
        view2131296647 = null;
        view2131297243.setOnClickListener(null);
        view2131297243 = null;
        view2131297242.setOnClickListener(null);
        view2131297242 = null;
        view2131297191.setOnClickListener(null);
        view2131297191 = null;
    }
}
