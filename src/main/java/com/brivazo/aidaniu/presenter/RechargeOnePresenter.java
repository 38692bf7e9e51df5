/*
 * Holds two public ints for the recharge panel, the entered amount and the chosen payment type,
 * both starting at 1.
 */
package com.brivazo.aidaniu.presenter;

import com.brivazo.aidaniu.ui.interfaces.IRechargeOneView;

public class RechargeOnePresenter extends BasePresenter<IRechargeOneView> {

    /**
     * 充值面板输入金额
     */
    public int edRechargeCash = 1;
    /**
     * 选择的支付方式
     */
    public int RechargeType = 1;

}
