/*
 * Connects LawyerDetailActivity's eleven view fields to views found by id under a root view,
 * checking each view's type, and releases them in unbind. None of these views gets a click
 * listener, so releasing them means only nulling the fields. A missing id or a view of the wrong
 * type makes binding fail, and unbind may run only once per instance.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.utils.FlowLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class LawyerDetailActivity_ViewBinding implements Unbinder {
    private LawyerDetailActivity target;

    @UiThread
    public LawyerDetailActivity_ViewBinding(LawyerDetailActivity target) {
        // The decor view is the search root, so the activity's layout must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LawyerDetailActivity_ViewBinding(LawyerDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name in its message if the id is absent or the
        // view is not of the given class.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
        target.iv_lawyer = Utils.findRequiredViewAsType(source, R.id.iv_lawyer, "field 'iv_lawyer'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_practiceArea = Utils.findRequiredViewAsType(source, R.id.tv_practiceArea, "field 'tv_practiceArea'", TextView.class);
        target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
        target.tv_practiceCardId = Utils.findRequiredViewAsType(source, R.id.tv_practiceCardId, "field 'tv_practiceCardId'", TextView.class);
        target.tv_phoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tv_phoneNum'", TextView.class);
        target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
        target.tv_practice_year = Utils.findRequiredViewAsType(source, R.id.tv_practice_year, "field 'tv_practice_year'", TextView.class);
        target.tv_successful_cases = Utils.findRequiredViewAsType(source, R.id.tv_successful_cases, "field 'tv_successful_cases'", TextView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", FlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LawyerDetailActivity target = this.target;
        // Clearing target first makes any second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.iv_lawyer = null;
        target.tv_name = null;
        target.tv_practiceArea = null;
        target.tv_companyName = null;
        target.tv_practiceCardId = null;
        target.tv_phoneNum = null;
        target.tv_introduce = null;
        target.tv_practice_year = null;
        target.tv_successful_cases = null;
        target.mFlowLayout = null;
    }
}
