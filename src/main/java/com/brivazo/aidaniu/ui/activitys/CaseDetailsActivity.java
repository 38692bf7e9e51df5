/*
 * Opens the detail screen for one case: onCreate reads the case id from the long extra "data" (0
 * if absent) and asks CaseDetailsPresenter for that case, while ButterKnife.bind connects the back
 * text through CaseDetailsActivity_ViewBinding. The details callback leaves the screen unchanged,
 * and singleLogin clears the stay-logged-in preference and opens the login screen.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetCaseDetailsBean;
import com.brivazo.aidaniu.presenter.CaseDetailsPresenter;
import com.brivazo.aidaniu.ui.interfaces.ICaseDetailsView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;

public class CaseDetailsActivity extends MVPActivity<ICaseDetailsView, CaseDetailsPresenter> implements ICaseDetailsView {

    @BindView(R.id.tv_back)
    TextView tv_back;

    @Override
    protected CaseDetailsPresenter createPresenter() {
        return new CaseDetailsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_details);
        // bind must follow setContentView so that tv_back can be found in the inflated layout.
        ButterKnife.bind(this);
        long caseId = getIntent().getLongExtra("data", 0);
        mPresenter.getCaseDetailsPresenter(caseId);

    }

    @OnClick(R.id.tv_back)
    public void onClickBack() {
        // Tapping back shows a short toast and then closes the screen.
        Toast.makeText(this, "退出", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void fetchedData(String info) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getCaseDetailsView(GetCaseDetailsBean detailsBean) {

    }

    @Override
    public void singleLogin() {
        LogUtil.e("CaseDetailsActivity 登录账户异常");
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        switchActivity();
    }

    private void switchActivity() {
        // The login screen is started without a request code, so no result comes back to this
        // screen.
        startActivity(new Intent(CaseDetailsActivity.this, OneKeyLoginActivity.class));
    }
}
