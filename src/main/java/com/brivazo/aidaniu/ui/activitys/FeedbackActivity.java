/*
 * Screen where a user types feedback and sends it through FeedbackPresenter, or taps a phone
 * number to start a call. The submit tap reads the text box and checks that it is non-blank and
 * that the network is up, then hands the text to the presenter. The presenter answers through the
 * IFeedbackView callbacks: success shows a long toast, and a login failure clears the
 * keep-logged-in flag and opens the one-key login screen.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.netUtils.NetworkUtlis;
import com.brivazo.aidaniu.presenter.FeedbackPresenter;
import com.brivazo.aidaniu.ui.interfaces.IFeedbackView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.ToastUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class FeedbackActivity extends MVPActivity<IFeedbackView,FeedbackPresenter> implements IFeedbackView {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_yijianfankui_content)
    EditText et_yijianfankui_content;

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtil.setTextDark(this,true);
        // Must come after setContentView, because binding looks up the title bar, submit button
        // and text box in the inflated layout; mTitleBar is null until this runs.
        ButterKnife.bind(this);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    @OnClick({R.id.tv_phone_number})
    public void onClickPhone(){
        ButtonUtils.callPhone(this,getResources().getString(R.string.phone_number));
    }

    @OnClick({R.id.tv_submit})
    public void onClickSumit(){
        // Trimming first means input of only spaces or newlines counts as empty, so it gets the
        // prompt toast instead of a request.
        String content = et_yijianfankui_content.getText().toString().trim();
        if(!ButtonUtils.isBlank(content)){
            if(NetworkUtlis.isNetworkAvailable()){
                mPresenter.yijianFanKuiPresenter(content);
            }else{
                ToastUtil.showToast("网络异常，请稍后再试。");
            }
        }else{
            ToastUtil.showToast("请输入您的意见");
        }

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fetchedData(String errorMsg) {

    }

    @Override
    public void yijianFanKuiView() {
        // Runs only after the presenter reports success; 8000 is passed as the display time, and
        // the text box is left as it is.
        XToastUtils.showToastLontTime(this,0,0,"反馈成功",8000,true);
    }

    @Override
    public void loginOutUserView() {
        LogUtil.e("MyWalletActivity 登录账户异常");
        // Clears the stored keep_log_in flag, then opens OneKeyLoginActivity; this activity is not
        // finished, so it stays under the login screen.
        PreferencesUtils.setPreferenceLoging("keep_log_in",false);
        switchActivity();
    }


    private void switchActivity(){
        Intent intent = new Intent(this,OneKeyLoginActivity.class);
        startActivity(intent);
    }
}
