/*
 * Shows the wallet's total assets and opens the recharge, detail and card screens. The presenter
 * comes from createPresenter, and the balance is requested either when the enter or exit animator
 * is built while the presenter's fragmetType equals Global.User_Current_fragmet, or when a
 * RefreshCashBean arrives over EventBus. Results come back through getWalletBalanceView, which
 * writes the scaled and formatted total into tv_total_assets. Views and click handlers are
 * attached by WalletFragment_ViewBinding. The fragment registers with EventBus in onStart and
 * unregisters in onDestroy.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetWalletBalanceBean;
import com.brivazo.aidaniu.bean.RefreshCashBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.presenter.WalletPresenter;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.DetailActivity;
import com.brivazo.aidaniu.ui.activitys.MyCardActivity;
import com.brivazo.aidaniu.ui.activitys.RechargeActivity;
import com.brivazo.aidaniu.ui.interfaces.IWalletView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.ToolsDoubleUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletFragment extends MVPFragment<IWalletView,WalletPresenter> implements IWalletView {
    /**
     * Filled in by WalletFragment_ViewBinding; the three row layouts start onClickRecharge,
     * onClickDetail and onClickCashWithdrawal.
     */
    LinearLayout ll_recharge;
    LinearLayout ll_detail;
    LinearLayout ll_my_card;
    TextView tv_total_assets;

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // onCreateAnimator runs on every fragment transition, so the balance reloads each time a
        // transition runs while this fragment type is the current one.
        if(mPresenter.fragmetType==Global.User_Current_fragmet){
            mPresenter.getWalletBalancePresenter();
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times before onDestroy, and EventBus rejects a second registration
        // of the same subscriber, so the check prevents that error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering a subscriber that was never registered, for example if
        // onStart never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    // Reloads the wallet balance on the main thread when a refresh event is posted
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RefreshCashBean refreshCashBean) throws IOException {
        // Because the subscription is sticky, a RefreshCashBean posted before registration is
        // still delivered as soon as onStart registers.
        mPresenter.getWalletBalancePresenter();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    @Override
    public void loginOutUserView() {

    }

    public void onClickRecharge() {
        // Each click handler first checks ButtonUtils.isFastTimeClick() and does nothing when it
        // returns false; recording is stopped before any new screen opens.
        if(ButtonUtils.isFastTimeClick()){
            AdvisoryMainActivity.getInstance().stopRecord();
            Intent intent = new Intent(getActivity(), RechargeActivity.class);
            intent.putExtra("isBindCard",false);//不是绑定银行卡
            startActivity(intent);
        }

    }

    public void onClickDetail() {
        if(ButtonUtils.isFastTimeClick()) {
            AdvisoryMainActivity.getInstance().stopRecord();
            startActivity(new Intent(getActivity(), DetailActivity.class));
        }
    }

    /**
     * Despite its name, this handler opens MyCardActivity and is wired to the ll_my_card row.
     */
    public void onClickCashWithdrawal() {
        if(ButtonUtils.isFastTimeClick()){
            AdvisoryMainActivity.getInstance().stopRecord();
            startActivity(new Intent(getActivity(), MyCardActivity.class));
        }

    }

    @Override
    public void fetchedData(String dataString) {

    }

    @Override
    public void getWalletBalanceView(GetWalletBalanceBean getWalletBalanceBean) {
        getWalletBalanceBean.getData().getMoney();//余额
        getWalletBalanceBean.getData().getDaniubi();//呆牛币
        double total = getWalletBalanceBean.getData().getTotal();//总资产
        // total is scaled by 0.01 before formatting, so a total of 12345 is passed to formatDouble
        // as 123.45.
        tv_total_assets.setText(ToolsDoubleUtil.formatDouble(total*0.01));

    }
}
