/*
 * Hires the lawyer named by the "lawyerId" extra as legal adviser in two server steps. Tapping
 * hire first saves the entered contact name together with the logged-in user's phone number. Only
 * after the presenter reports that update done does updateUserInfo send the hiring request, whose
 * message is toasted before the screen closes. The wallet balance is reloaded on every resume, so
 * it is current again after returning from RechargeActivity.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetUserLoginBean;
import com.brivazo.aidaniu.bean.GetWalletBalanceBean;
import com.brivazo.aidaniu.bean.GwSuccessBean;
import com.brivazo.aidaniu.bean.LawyerDetailBean;
import com.brivazo.aidaniu.presenter.EmploymentAsLegalAdviserPresenter;
import com.brivazo.aidaniu.ui.interfaces.IEmploymentAsLegalAdviserView;
import com.brivazo.aidaniu.utils.ToolsDoubleUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.google.gson.Gson;

/**
 * 聘请律师为法律顾问：律师、余额、联系人姓名；余额不足去充值。extra "lawyerId"（long）
 */
public class EmploymentAsLegalAdviserActivity extends MVPActivity<IEmploymentAsLegalAdviserView, EmploymentAsLegalAdviserPresenter> implements IEmploymentAsLegalAdviserView {

    @Override
    protected EmploymentAsLegalAdviserPresenter createPresenter() {
        return new EmploymentAsLegalAdviserPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employment_as_legal_adviser);
        //先更新联系人信息，再雇佣
        findViewById(R.id.btn_hire).setOnClickListener(v -> {
            // Login is required first because the phone number comes from the stored login JSON.
            if (!getLogin()) {
                startActivityForResult(new Intent(this, OneKeyLoginActivity.class), 10012);
                return;
            }
            mPresenter.getUserModifyInfoApi(
                    ((EditText) findViewById(R.id.et_name)).getText().toString(),
                    new Gson().fromJson(getLoginInfo(), GetUserLoginBean.class).getData().getPhoneNum(), "", "", "");
        });
        // A missing extra gives lawyer id 0, which is still sent.
        mPresenter.getLawyerDetail(getIntent().getLongExtra("lawyerId", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getWalletBalancePresenter();
    }

    @Override
    public void getLawyerDetail(LawyerDetailBean data) {
        ((TextView) findViewById(R.id.tv_name)).setText(data.getData().getRealname());
    }

    @Override
    public void getWalletBalanceView(GetWalletBalanceBean getWalletBalanceBean) {
        ((TextView) findViewById(R.id.tv_balance)).setText("当前余额：" + ToolsDoubleUtil.formatDouble(getWalletBalanceBean.getData().getMoney() * 0.01) + "￥");
    }

    @Override
    public void updateUserInfo() {
        // The second step runs only after the contact update succeeds; it reads the lawyer id from
        // the extra again.
        mPresenter.getGwLegalAdviserPresenter(getIntent().getLongExtra("lawyerId", 0), 1);
    }

    @Override
    public void getUserInfo(GwSuccessBean gwSuccessBean) {
        XToastUtils.toast(gwSuccessBean.getMsg());
        // Closes after any answer that reaches this callback, whatever the message says.
        finish();
    }

    @Override
    public void recharge() {
        // The presenter calls this to send the user to recharge, with isBindCard false.
        startActivity(new Intent(this, RechargeActivity.class).putExtra("isBindCard", false));
    }

    @Override
    public void singleLogin() {
        AdvisoryMainActivity.getInstance().loginOutUserView();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void fetchedData(String data) {
    }
}
