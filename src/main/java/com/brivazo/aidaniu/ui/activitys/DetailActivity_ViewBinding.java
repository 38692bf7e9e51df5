/*
 * Looks up DetailActivity's list, title bar, empty text, error layout and reconnect text in the
 * given view and assigns them to the activity's fields. Only the reconnect text gets a click
 * listener, which forwards to onViewClicked after debouncing. unbind clears the fields and that
 * listener once; calling it again throws IllegalStateException.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class DetailActivity_ViewBinding implements Unbinder {
    private DetailActivity target;

    private View tvReConnectNetClickView;

    @UiThread
    public DetailActivity_ViewBinding(DetailActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailActivity_ViewBinding(final DetailActivity target, View source) {
        this.target = target;

        target.lv_detail = Utils.findRequiredViewAsType(source, R.id.lv_detail, "field 'lv_detail'", ListView.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.net_error_layout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'net_error_layout'", LinearLayout.class);
        // The view is looked up once and kept both for the field and for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_reConnectNet, "field 'tv_reConnectNet' and method 'onViewClicked'");
        target.tv_reConnectNet = Utils.castView(view, R.id.tv_reConnectNet, "field 'tv_reConnectNet'", TextView.class);
        tvReConnectNetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailActivity target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_detail = null;
        target.titlebar = null;
        target.tvEmpty = null;
        target.net_error_layout = null;
        target.tv_reConnectNet = null;

        // Removing the listener drops the view's reference to the activity.
        tvReConnectNetClickView.setOnClickListener(null);
        tvReConnectNetClickView = null;
    }
}
