/*
 * Settings screen that toggles voice playback, opens the about, policy and agreement pages, gates
 * an experience entry on the microphone permission, and logs out through SettingPresenter. Tapping
 * the voice switch returns it to its previous state and opens a confirm dialog. Only onSubmit
 * flips the switch and stores isMute in preferences and TTSUtils. Logout clears preferences except
 * for three keys, then leaves the screen. The experience row is visible only while
 * AboutActivity.isShow is true, and that flag is reset when this activity is destroyed.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.presenter.SettingPresenter;
import com.brivazo.aidaniu.ui.interfaces.ISettingView;
import com.brivazo.aidaniu.utils.DialogUtils;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

/**
 * 设置
 */
public class SettingActivity extends MVPActivity<ISettingView, SettingPresenter> implements ISettingView, DialogUtils.ConfirmListener {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.sb_ios)
    SwitchButton mSBIOS;
    @BindView(R.id.rl_experience_version)
    RelativeLayout rl_experience_version;

    String privacyPolicyUrl = "http://app.example/upload/policy.html";
    String userAgreementUrl = "http://app.example/upload/user_agreement.html";

    /**
     * Read once, when the instance is created. onSubmit writes the preference but never updates
     * this field.
     */
    private boolean isMute = PreferencesUtils.getPreferenceVoice("isMute",false);

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // 黑色字体代表界面是亮的，文字图标显示黑色，背景应该是白色
        StatusBarUtil.setTextDark(this,true);

        ButterKnife.bind(this);
        // 语音开关
        if(isMute){
            mSBIOS.setChecked(false);
        }else{
            mSBIOS.setChecked(true);
        }
        // The back arrow in the title bar simply closes the screen.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 退出登录状态
     */
    public void onClickLoginOut() {
        // Delegates to the presenter; the local preference cleanup happens in loginOutUserView.
        mPresenter.loginOutUserPresenter();
    }

    @Override
    public void loginOutUserView() {
        // Saved before clear wipes it, then written back together with the two authorization flags
        // taken from Global. As a result, logging out resets neither the first-run consent and
        // permission prompts nor this setting.
        boolean isExpert = PreferencesUtils.getPreferenceVoice("isExpert",false);
        PreferencesUtils.clear();
        PreferencesUtils.setPreferenceLoging("firstUserAuthorize",Global.firstUserAuthorize);
        PreferencesUtils.setPreferenceLoging("firstCheckPermis",Global.firstCheckPermis);
        PreferencesUtils.setPreferenceLike("isExpert",isExpert);
        switchActivity();
    }

    void switchActivity(){
        // Leaves through the normal back path instead of starting another screen.
        SettingActivity.this.onBackPressed();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fetchedData(String s) {

    }

    @OnClick({R.id.rl_about, R.id.rl_privacy_policy, R.id.rl_user_agreement, R.id.sb_ios, R.id.rl_experience_version})
    public void onClickButton(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_about: // 关于我们
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_privacy_policy: // 隐私政策
                intent = new Intent(this, AgreementWebViewActivity.class);
                intent.putExtra("URL", privacyPolicyUrl);
                intent.putExtra("TITLE", "隐私政策");
                startActivity(intent);
                break;
            case R.id.rl_user_agreement: // 用户协议
                intent = new Intent(this, AgreementWebViewActivity.class);
                intent.putExtra("URL", userAgreementUrl);
                intent.putExtra("TITLE", "用户协议");
                startActivity(intent);
                break;
            case R.id.sb_ios: // 语音开关
                // Inverts the checked state shown at this moment, and chooses the dialog text from
                // that same state: checked asks to open voice, unchecked asks to close it.
                // Cancelling changes nothing further, and onSubmit performs the actual flip.
                if(mSBIOS.isChecked()){
                    mSBIOS.setChecked(false);
                    showDialog(true);
                }else{
                    mSBIOS.setChecked(true);
                    showDialog(false);
                }
                break;

            case R.id.rl_experience_version: // 体验版
                // Reset before the check, so the branch below runs only when isNeedCheck is true
                // after onCheckPermis returns.
                isNeedCheck = false;
                PermisName = "麦克风";
                // 检测语音权限
                onCheckPermis(Manifest.permission.RECORD_AUDIO);
                LogUtil.d("点击 语音按钮 权限：" + isNeedCheck);

                if (isNeedCheck) {
                    // 获取麦克风权限成功
                    Global.CaseId_Talk = 0L;
                    // 为文本赋值初始化值
                    Global.selectQuestion = "你好,大牛";
                    // 跳转页面
                    startActivity(new Intent(this, AIPlusTalkAdvisoryActivity.class));
                }
                break;
            default:
                break;
        }
    }

    private void showDialog(boolean isOpen){

        // The title and the message resource are both chosen by the same flag.
        String title = getResources().getString(isOpen?R.string.voice_open_title:R.string.voice_close_title);
        String msg = getResources().getString(isOpen?R.string.voice_open_msg:R.string.voice_close_msg);

        DialogUtils dialogUtils = new DialogUtils();
        // Confirming calls back into this activity's onSubmit. The tag identifies the dialog in
        // the fragment manager.
        DialogUtils instance = dialogUtils.newInstance(title, msg);
        instance.setConfirmListener(SettingActivity.this);
        instance.show(getSupportFragmentManager(),"voiceDialog");

    }

    /**
     * 对话框点击确定的回调，切换语音开关
     */
    @Override
    public void onSubmit() {
        // Flips the switch relative to its current state, so it relies on the click handler having
        // restored the previous state. Example: with the switch checked (voice on), confirming
        // unchecks it, stores isMute true and mutes TTSUtils.
        if(mSBIOS.isChecked()){
            mSBIOS.setChecked(false);
            XToastUtils.toast("关闭了开关  ");
            PreferencesUtils.setPreferenceVioce("isMute",true);
            TTSUtils.isMute = true; // 关闭语音
        }else{
            mSBIOS.setChecked(true);
            XToastUtils.toast("打开了开关 ");
            PreferencesUtils.setPreferenceVioce("isMute",false);
            TTSUtils.isMute = false; // 打开语音
        }

        
    }

    @Override
    public void onCancel(){

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so a change to AboutActivity.isShow made while another
        // screen was in front shows up on return.
        if (AboutActivity.isShow) {
            rl_experience_version.setVisibility(View.VISIBLE);
        }else{
            rl_experience_version.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared flag so the row starts hidden the next time this screen opens.
        AboutActivity.isShow = false;
    }
}
