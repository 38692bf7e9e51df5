/*
 * Binds the settings layout to SettingActivity: three views go into its fields, and clicks on six
 * views are routed to onClickButton or onClickLoginOut. onClickButton receives the clicked view
 * and tells the sources apart by id, so its switch must list every id that is routed to it here.
 * unbind clears the three fields and removes every listener added here. It may be called only
 * once.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

/**
 * 设置
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbound; unbind checks it to reject a second call.
     */
    private SettingActivity target;

    /**
     * All six clickable views are kept, including those with no activity field, so unbind can
     * detach every listener.
     */
    private View sbIosView;
    private View rlExperienceVersionView;
    private View tvLoginOutView;
    private View rlAboutView;
    private View rlPrivacyPolicyView;
    private View rlUserAgreementView;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Binds against the decor view, so the ids must be in the layout set by setContentView
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        // The required-view lookup throws when the id is missing, and this description names both
        // the field and the method that depend on it.
        view = Utils.findRequiredView(source, R.id.sb_ios, "field 'mSBIOS' and method 'onClickButton'");
        target.mSBIOS = Utils.castView(view, R.id.sb_ios, "field 'mSBIOS'", SwitchButton.class);
        sbIosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view so the shared handler can branch on its id.
                target.onClickButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_experience_version, "field 'rl_experience_version' and method 'onClickButton'");
        target.rl_experience_version = Utils.castView(view, R.id.rl_experience_version, "field 'rl_experience_version'", RelativeLayout.class);
        rlExperienceVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButton(v);
            }
        });
        // Only a click handler depends on this view, so no activity field is assigned for it.
        view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onClickLoginOut'");
        tvLoginOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLoginOut();
            }
        });
        // rl_about, rl_privacy_policy and rl_user_agreement likewise only route clicks into
        // onClickButton.
        view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClickButton'");
        rlAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "method 'onClickButton'");
        rlPrivacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_agreement, "method 'onClickButton'");
        rlUserAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButton(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the three views that have activity fields are nulled here.
        target.mTitleBar = null;
        target.mSBIOS = null;
        target.rl_experience_version = null;

        // Each listener reaches the activity through target, so clearing the listeners drops those
        // references.
        sbIosView.setOnClickListener(null);
        sbIosView = null;
        rlExperienceVersionView.setOnClickListener(null);
        rlExperienceVersionView = null;
        tvLoginOutView.setOnClickListener(null);
        tvLoginOutView = null;
        rlAboutView.setOnClickListener(null);
        rlAboutView = null;
        rlPrivacyPolicyView.setOnClickListener(null);
        rlPrivacyPolicyView = null;
        rlUserAgreementView.setOnClickListener(null);
        rlUserAgreementView = null;
    }
}
