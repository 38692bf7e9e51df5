/*
 * Lets the user choose between a cash top-up and card binding before going on to RechargeActivity.
 * The choice lives in the presenter's RechargeType, where 1 means cash and 2 means card. Two
 * switch methods set it and also swap the panels and tab colours. The confirm method checks the
 * cash amount, passes the choice and the amount as extras, and closes this page.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.presenter.RechargeOnePresenter;
import com.brivazo.aidaniu.ui.interfaces.IRechargeOneView;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 充值面板：现金充值（输入金额）或大牛卡，确定后进入 RechargeActivity
 */
public class RechargeOneActivity extends MVPActivity<IRechargeOneView, RechargeOnePresenter> implements IRechargeOneView {
    Button btn_recharge_one;          //确定
    EditText ed_recharge_cash;        //充值金额（元）
    TextView tv_switch_recharge_daniu; //切换到大牛卡
    TextView tv_switch_recharge_cash;  //切换到现金充值
    View il_daniu;                    //大牛卡面板
    View il_cash;                     //现金充值面板

    @Override
    protected RechargeOnePresenter createPresenter() {
        return new RechargeOnePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_one);
        StatusBarUtil.setTextDark(this, true);
        // Runs after setContentView, so the views exist when binding takes place.
        ButterKnife.bind(this);
        TitleBar mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 确定：1 现金充值（带上输入的金额），2 绑定大牛卡
     */
    public void onClickRechargeOne() {
        // Only the cash path is validated; for card binding, the amount stays whatever the
        // presenter already holds.
        if (mPresenter.RechargeType == 1) {
            int cash;
            try {
                // Same rule as RechargeActivity: "100" passes, while "", "abc", "1.5" or an
                // overflowing number become 0. Those are refused along with anything below 1.
                cash = Integer.parseInt(ed_recharge_cash.getText().toString().trim());
            } catch (NumberFormatException e) {
                cash = 0;
            }
            if (cash < 1) {
                XToastUtils.toast("请输入充值金额");
                return;
            }
            mPresenter.edRechargeCash = cash;
        }
        Intent intent = new Intent(this, RechargeActivity.class);
        // RechargeActivity shows its card panel when this is true, and it only prefills the amount
        // when the value is above 0.
        intent.putExtra("isBindCard", mPresenter.RechargeType == 2);
        intent.putExtra("rechargeCash", mPresenter.edRechargeCash);
        startActivity(intent);
        // This page closes, so pressing back in RechargeActivity returns to the page before this
        // one.
        finish();
    }

    /**
     * 切换到大牛卡
     */
    public void onClickRechargeDaniu() {
        mPresenter.RechargeType = 2;
        il_daniu.setVisibility(View.VISIBLE);
        il_cash.setVisibility(View.GONE);
        // The colour marks the active tab. onClickRechargeCash does the mirror image, so the two
        // methods must stay in step.
        tv_switch_recharge_daniu.setTextColor(getResources().getColor(R.color.smjz_blue2));
        tv_switch_recharge_cash.setTextColor(getResources().getColor(R.color.smjz_black));
    }

    /**
     * 切换到现金充值
     */
    public void onClickRechargeCash() {
        mPresenter.RechargeType = 1;
        il_cash.setVisibility(View.VISIBLE);
        il_daniu.setVisibility(View.GONE);
        tv_switch_recharge_cash.setTextColor(getResources().getColor(R.color.smjz_blue2));
        tv_switch_recharge_daniu.setTextColor(getResources().getColor(R.color.smjz_black));
    }

    @Override
    public void getResult(int resultCode) {

    }

    @Override
    public void fetchedData(String data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
