/*
 * Shows the app version and whether the expert review build or the public build is active, checks
 * for updates, and hides two tap unlocks. Nine taps on the version text within 2 seconds set the
 * static isShow flag. The same tap counter gates a confirm dialog on the switch icon. Confirming
 * calls onSubmit, which flips the build, swaps BuildApi.BASE_URL and saves the choice. The update
 * label asks the presenter for version info, and versionAppUpdateView either launches UpdateUtils
 * or greys out the label.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.VersionAppUpdateBean;
import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.presenter.AboutActivityPresenter;
import com.brivazo.aidaniu.ui.interfaces.IAboutActivityView;
import com.brivazo.aidaniu.utils.APKVersionCodeUtils;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.DialogUtils;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.brivazo.aidaniu.utils.update.UpdateUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 类描述：（关于页面）
 */

public class AboutActivity extends MVPActivity<IAboutActivityView, AboutActivityPresenter> implements IAboutActivityView, DialogUtils.ConfirmListener {
    public static AboutActivity instance;
    TitleBar mTitleBar;
    TextView tv_version;
    ImageView switchExpert;
    TextView tv_updateVersion;
    String version;
    /**
     * Static, so once unlocked it stays true for as long as the process lives, across activity
     * instances.
     */
    public static boolean isShow = false;
    /**
     * The uptime of the last nine taps, oldest first. Both tap targets share it, and null means
     * counting starts afresh.
     */
    static long[] mHits = null;
    /**
     * Read from preferences when the activity is constructed. onSubmit keeps the field and the
     * stored value in step.
     */
    private boolean isExpert = PreferencesUtils.getPreferenceVoice("isExpert", false);

    @Override
    protected AboutActivityPresenter createPresenter() {
        return new AboutActivityPresenter();
    }

    public static AboutActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        StatusBarUtil.setTextDark(this, true);
        ButterKnife.bind(this);
        AboutActivity.instance = this;
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showVersion();
    }

    private void showVersion() {
        version = APKVersionCodeUtils.getVerName(this);
        if (isExpert) {
            tv_version.setText("专家审核版 : " + version);
        } else {
            tv_version.setText("V " + version);
        }

    }

    public void onClickLoginOut() {
        // Requests an update check with the current version name and this package name. The reply
        // comes back in versionAppUpdateView.
        mPresenter.versionAppUpdatePresenter("", APKVersionCodeUtils.getVerName(this), "com.brivazo.aidaniu");
    }

    public void onShowAI(View view) {
        switch (view.getId()) {
            case R.id.tv_version:
                if (isShow) {
                    XToastUtils.toast("已经打开AI体验模式");
                } else {
                    // isShow only becomes true when the tap counter succeeds, so the toast appears
                    // once, on the ninth fast tap.
                    isShow = onDisplaySettingButton();
                    if (isShow) {
                        XToastUtils.toast("已经打开AI体验模式");
                    }
                }
                break;
            case R.id.switch_expert:
                // Already in expert mode, one tap opens the dialog to switch back. Entering expert
                // mode needs the nine fast taps.
                if (isExpert) {
                    XToastUtils.toast("已经是专家审核版");
                    showDialog(true);
                } else {
                    if (onDisplaySettingButton()) {
                        showDialog(false);
                    }
                }
                break;
        }
    }

    /**
     * 切换环境弹窗
     */
    private void showDialog(boolean isExpert) {
        DialogUtils dialogUtils = new DialogUtils();
        // The parameter shadows the field and decides which direction the question offers.
        String expertStr = isExpert ? "当前为专家审核版本，是否要切换为大众版本？" : "当前为大众版本，是否要切换为专家审核版本？";
        DialogUtils instance = dialogUtils.newInstance("环境切换", expertStr);
        instance.setConfirmListener(this);
        instance.show(getSupportFragmentManager(), "expertDialog");
    }

    @Override
    public void fetchedData(String message) {

    }

    @Override
    public void versionAppUpdateView(VersionAppUpdateBean versionAppUpdateBean) {
        LogUtil.e(versionAppUpdateBean.toString());
        //如果返回的参数中，有需要更新属性，则显示更新界面，反之，则不显示
        if (versionAppUpdateBean.getData().isNeedUpdate()) {
            /**强制更新状态*/
            boolean forceUpdate;
            // Only a value of exactly 1 forces the update.
            forceUpdate = 1 == versionAppUpdateBean.getData().getForceUpdate();

            String updateLog;
            if (!ButtonUtils.isBlank(versionAppUpdateBean.getData().getUpdateLog())){
                // split takes a regex, so the pipe is escaped to match it literally. For example,
                // "a|b" becomes "a\nb\n", with one entry per line.
                String logLines[]= versionAppUpdateBean.getData().getUpdateLog().split("\\|");
                updateLog = "";
                for (String line : logLines){
                    updateLog = updateLog + line + "\n";
                }
            }else {
                updateLog = "客户端有新版本，快来体验吧";
            }
            UpdateUtils.from(this)
                    .serverVersionCode(1)                                //int
                    //**服务器上APP的版本名字*/
                    .serverVersionName(versionAppUpdateBean.getData().getVersion())      //""
                    //**是否强制更新*/
                    .isForce(forceUpdate)                                 //false，true
                    //**表单类型*/
                    .formType("AboutActivity")                             //String
                    //**最新版本的下载安装路径*/
                    .apkPath(versionAppUpdateBean.getData().getDownloadUrl())                 //""
                    //**更新信息*/
                    .updateInfo(updateLog)                                    //""
                    //**调用启动更新*/
                    .update();
        } else {
            // Disabling the label blocks further checks while this screen is open.
            tv_updateVersion.setText("已是最新版本");
            tv_updateVersion.setTextColor(Color.GRAY);
            tv_updateVersion.setBackgroundResource(R.drawable.textview_grey_pressed_true_bg_r21);
            tv_updateVersion.setEnabled(false);
        }
    }

    //文件储存权限
    public boolean getDownladPermis() {
        // Clears isNeedCheck before the check and returns whatever onCheckPermis leaves in it.
        PermisName = "储存";
        isNeedCheck = false;
        onCheckPermis(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return isNeedCheck;
    }

    @Override
    public void loginOutUserView() {
        // Clears the keep-logged-in preference before opening the login screen, so the user is not
        // signed back in automatically.
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        switchActivity();
    }

    void switchActivity() {
        startActivity(new Intent(this, OneKeyLoginActivity.class));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSubmit() {
        if (isExpert) {
            isExpert = false;
            // BASE_URL is a shared static, so only requests built after this change use the new
            // endpoint.
            BuildApi.BASE_URL = "https://api-consult.example/";
        } else {
            isExpert = true;
            BuildApi.BASE_URL = "https://api-consult-review.example/";
        }
        // Saved so the field initializer reads the new mode the next time the activity is created.
        PreferencesUtils.setPreferenceLike("isExpert", isExpert);
        showVersion();
    }

    @Override
    public void onCancel() {

    }

    // 2 秒内连续点击 9 次返回 true
    public static boolean onDisplaySettingButton() {
        // Example: taps at uptimes 0, 200, …, 1600 ms fill nine slots. On the ninth tap mHits[0]
        // is 0, and 1600 − 0 ≤ 2000, so the method returns true.
        if (mHits == null) {
            mHits = new long[9];
        }
        // Shifts the slots left by one, dropping the oldest tap and freeing the last slot for this
        // tap.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - mHits[0] <= 2000) {
            // Resetting means the next unlock needs nine fresh taps.
            mHits = null;
            return true;
        }
        return false;
    }

}
