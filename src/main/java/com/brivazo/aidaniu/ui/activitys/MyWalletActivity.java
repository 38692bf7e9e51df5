/*
 * Wallet screen that shows the total balance and links to recharge, transaction detail and card
 * screens. The balance is requested from WalletPresenter in onCreate, in each onResume while
 * logged in, on a sticky RefreshCashBean event and after a login result. All but the event require
 * the presenter's fragmetType to equal Global.User_Current_fragmet. The presenter replies through
 * getWalletBalanceView. A session failure reported through loginOutUserView opens
 * OneKeyLoginActivity with request code 10002, and onActivityResult then refetches or closes the
 * screen.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetWalletBalanceBean;
import com.brivazo.aidaniu.bean.RefreshCashBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.presenter.WalletPresenter;
import com.brivazo.aidaniu.ui.interfaces.IWalletView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包
 */
public class MyWalletActivity extends MVPActivity<IWalletView, WalletPresenter> implements IWalletView {
    @BindView(R.id.ll_recharge)
    LinearLayout ll_recharge;  //充值
    @BindView(R.id.ll_detail)
    LinearLayout ll_detail;  //明细
    @BindView(R.id.ll_my_card)
    LinearLayout ll_cash_withdrawal;  //我的银行卡
    @BindView(R.id.tv_total_assets)
    TextView tv_total_assets;   //总资产
    @BindView(R.id.titlebar)
    TitleBar mTitleBar; //标题栏

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    @Override
    public void fetchedData(String data) {

    }


    /**
     * Because the subscription is sticky, a RefreshCashBean posted before this screen registers is
     * delivered when it registers in onCreate. MAIN runs the handler on the UI thread. Unlike the
     * other fetch points, this one checks neither fragmetType nor login state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCashBean refreshCashBean) throws IOException {
        mPresenter.getWalletBalancePresenter();//请求我的钱包余额
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wallet);
        StatusBarUtil.setTextDark(this, true);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        // onDestroy pairs this with a guarded unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //如果在充值界面 则获取余额
        if (mPresenter.fragmetType == Global.User_Current_fragmet)
            mPresenter.getWalletBalancePresenter();//请求我的钱包余额

        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 立即充值
     */
    @OnClick(R.id.ll_recharge)
    public void onClickRecharge() {
        // Each navigation happens only when ButtonUtils.isFastTimeClick returns true, on top of
        // the debouncing on the bound click listener.
        if (ButtonUtils.isFastTimeClick()) {
            Intent it = new Intent(this, RechargeActivity.class);
            it.putExtra("isBindCard", false);
            startActivity(it);
            // AdvisoryMainActivity.getInstance() must return an instance here. Each of the three
            // navigation handlers calls stopRecord on it.
            AdvisoryMainActivity.getInstance().stopRecord();
        }
    }

    /**
     * 明细
     */
    @OnClick(R.id.ll_detail)
    public void onClickDetail() {
        if (ButtonUtils.isFastTimeClick()) {
            AdvisoryMainActivity.getInstance().stopRecord();
            startActivity(new Intent(this, DetailActivity.class));
        }
    }

    /**
     * 我的银行卡
     */
    @OnClick(R.id.ll_my_card)
    public void onClickCashWithdrawal() {
        if (ButtonUtils.isFastTimeClick()) {
            AdvisoryMainActivity.getInstance().stopRecord();
            startActivity(new Intent(this, MyCardActivity.class));
        }
    }


    @Override
    public void getWalletBalanceView(GetWalletBalanceBean walletBalanceBean) {
        // Appending "" turns whatever getTotalNum returns into its string form with no further
        // formatting. The bean and its data must be non-null.
        tv_total_assets.setText(walletBalanceBean.getData().getTotalNum() + "");//设置账户余额
    }

    @Override
    public void loginOutUserView() {
        LogUtil.e("MyWalletActivity 登录账户异常");
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        switchActivity();
    }

    void switchActivity() {
        Intent intent = new Intent(MyWalletActivity.this, OneKeyLoginActivity.class);
        // 10002 is the request code that the first branch of onActivityResult matches.
        startActivityForResult(intent, 10002);
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isLogin = getLogin();//判断是否登录
        // onResume also runs when the user comes back from the recharge, detail or card screens,
        // so the balance is refreshed every time the wallet returns to the front while logged in.
        if (isLogin && mPresenter.fragmetType == Global.User_Current_fragmet)
            mPresenter.getWalletBalancePresenter();//请求我的钱包余额
    }

    /**
     * 回调 在Activity中重写该方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult   " + data + "  " + requestCode + "  " + resultCode);

        // A 200 from login under 10002 refetches right away (still subject to fragmetType). Any
        // other pair, for any request code, checks getLogin and closes the screen if no login is
        // recorded.
        if (requestCode == 10002 && resultCode == 200) {
            if (mPresenter.fragmetType == Global.User_Current_fragmet)
                mPresenter.getWalletBalancePresenter();//请求我的钱包余额
        } else {
            boolean isLogin = getLogin();//判断是否登录
            if (isLogin) {
                if (mPresenter.fragmetType == Global.User_Current_fragmet)
                    mPresenter.getWalletBalancePresenter();//请求我的钱包余额
            } else {
                finish();
            }
        }
    }

    /**
     * Both loading callbacks are empty, so nothing on screen shows that the balance is loading.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

}
