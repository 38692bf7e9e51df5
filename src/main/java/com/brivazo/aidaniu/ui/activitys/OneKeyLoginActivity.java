/*
 * Logs the user in with the carrier's one-tap token, and hands off to LandActivity when that is
 * not possible. onCreate shows the masked number or disables the button. A tap, once the agreement
 * box is ticked, asks the carrier for a token and passes it to the presenter. Success arrives in
 * getUserLoginResult. otherLogin, which a token failure also uses, moves to LandActivity.
 * singleLogin asks whether to take over a session on another device and retries with the same
 * stored token.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetUserLoginBean;
import com.brivazo.aidaniu.presenter.OneKeyLoginPresentr;
import com.brivazo.aidaniu.ui.interfaces.IoneKeyLoginView;
import com.brivazo.aidaniu.ui.view.SelectDialog;
import com.brivazo.aidaniu.utils.FileUtil;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import cn.carrier.onekey.OneKeyLoginService;

/**
 * 一键登录：用运营商给的本机号码 token 登录；取不到或被拒时改走 LandActivity（验证码/微信登录）。
 * 登录成功返回 200；改走 LandActivity 时本页关闭，LandActivity 的登录结果直接交给打开本页的页面。
 */
public class OneKeyLoginActivity extends MVPActivity<IoneKeyLoginView, OneKeyLoginPresentr> implements IoneKeyLoginView {

    TitleBar mTitleBar;
    TextView tv_mask_phone;
    Button btn_one_key_login;
    CheckBox agreement_cb;

    /**
     * Kept after the token callback so that the singleLogin retry can send the same token again;
     * it starts empty.
     */
    private String authToken = "";  // 运营商给的登录 token

    @Override
    protected OneKeyLoginPresentr createPresenter() {
        return new OneKeyLoginPresentr();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_login);
        StatusBarUtil.setTextDark(this, true);
        mTitleBar = findViewById(R.id.titlebar);
        tv_mask_phone = findViewById(R.id.tv_mask_phone);
        btn_one_key_login = findViewById(R.id.btn_one_key_login);
        agreement_cb = findViewById(R.id.agreement_cb);

        mTitleBar.setLeftClickListener(v -> finish());

        // 运营商给出的脱敏本机号码；没有时只能用其他方式登录
        String maskedPhone = OneKeyLoginService.getMaskedPhoneNumber();
        if (maskedPhone != null) {
            tv_mask_phone.setText(maskedPhone);
        } else {
            tv_mask_phone.setText("未能获取本机号码");
            // Without a number, the one-tap button stays disabled, so "other login" and the back
            // arrow are the only ways on.
            btn_one_key_login.setEnabled(false);
        }

        btn_one_key_login.setOnClickListener(v -> onClickOneKeyLogin());
        findViewById(R.id.tv_other_login).setOnClickListener(v -> toLandActivity());
        findViewById(R.id.tv_user_agreement).setOnClickListener(v ->
                showDocumentDialog(R.string.document_title_user_agreement, "document_content_user_agreement.txt"));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v ->
                showDocumentDialog(R.string.document_title_privacy_policy, "document_content_privacy_policy.txt"));
    }

    private void onClickOneKeyLogin() {
        if (!agreement_cb.isChecked()) {   // 判断是否同意协议
            XToastUtils.toast("请阅读并同意下方用户协议和隐私政策");
            return;
        }
        // The token request is asynchronous and both outcomes are handled in this listener; a
        // carrier failure message takes the same path as otherLogin.
        OneKeyLoginService.getLoginToken(new OneKeyLoginService.TokenListener() {
            @Override
            public void onTokenSuccess(String token) {
                authToken = token;
                mPresenter.getOneKeyLogin(authToken, 0);
            }

            @Override
            public void onTokenFailed(String msg) {
                otherLogin(msg);
            }
        });
    }

    /**
     * 其他方式登录：LandActivity 替换本页（它返回时再开一键登录页），结果转交给打开本页的页面
     */
    private void toLandActivity() {
        Intent intent = new Intent(this, LandActivity.class);
        // Passes "switchState" as true to LandActivity; its meaning is read there.
        intent.putExtra("switchState", true);
        // FORWARD_RESULT only works with startActivity, not startActivityForResult. Finishing
        // straight afterwards lets LandActivity's result reach whoever opened this page, such as
        // the 10010 request in LawyerDetailsActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     * 用户协议 ,隐私政策
     */
    private void showDocumentDialog(int titleRes, String fileName) {
        // The document text is read from the named file as UTF-8 each time the dialog opens, and
        // the close icon dismisses that same dialog instance.
        View centerView = LayoutInflater.from(this).inflate(R.layout.dialog_document_show, null);
        ((TextView) centerView.findViewById(R.id.tv_title)).setText(titleRes);
        ((TextView) centerView.findViewById(R.id.tv_content)).setText(FileUtil.readFile(this, fileName, "utf-8"));
        final SelectDialog selectDialog = new SelectDialog(this, centerView, Gravity.CENTER);
        centerView.findViewById(R.id.iv_close).setOnClickListener(v -> selectDialog.dismiss());
        selectDialog.show();
    }

    @Override
    public void getUserLoginResult(GetUserLoginBean result) {
        LogUtil.e("一键登录成功返回信息：" + result.toString());
        // Called before the login info is saved and the page closes; its work happens in the
        // presenter.
        mPresenter.getFourLevelAddress(true);
        LandActivity.saveLoginInfo(result);

        // 200 tells the caller the login succeeded. The empty Intent carries no data, so the saved
        // login info is the only place the result lives.
        setResult(200, new Intent());
        finish();
    }

    @Override
    public void otherLogin(String msg) { // 一键登录不可用，改用其他方式登录
        XToastUtils.toast(msg);
        toLandActivity();
    }

    @Override
    public void singleLogin() { // 已在其它设备登录
        // The dialog cannot be cancelled, so the user must choose. "是" retries with the stored
        // token and the presenter's force value, while "否" just closes the dialog and leaves the
        // user on this page.
        new MaterialDialog.Builder(OneKeyLoginActivity.this)
                .title("登录提示")
                .content("该账户已在其它设备登录，是否继续登录")
                .positiveText("是")
                .negativeText("否")
                .onPositive((dialog, which) -> mPresenter.getOneKeyLogin(authToken, mPresenter.force))
                .cancelable(false)
                .show();
    }

    @Override
    public void fetchedData(String result) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
