/*
 * Assigns the title bar, message list and empty-state text of SystemNewsActivity from a root view.
 * None of them gets a click listener, so unbind only clears the three fields and marks the binding
 * as used. A second unbind throws IllegalStateException.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 系统消息
 */
public class SystemNewsActivity_ViewBinding implements Unbinder {
    private SystemNewsActivity target;


    public SystemNewsActivity_ViewBinding(SystemNewsActivity target) {
        // The decor view is the lookup root, so setContentView must run before binding.
        this(target, target.getWindow().getDecorView());
    }

    public SystemNewsActivity_ViewBinding(final SystemNewsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or if the view is not of the given class.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.lv_system_news = Utils.findRequiredViewAsType(source, R.id.lv_system_news, "field 'lv_system_news'", ListView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    public void unbind() {
        SystemNewsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.lv_system_news = null;
        target.tv_empty = null;
    }
}
