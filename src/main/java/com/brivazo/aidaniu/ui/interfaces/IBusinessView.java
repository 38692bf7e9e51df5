/*
 * View contract for the business screen, the widest here. On top of ILoadingView<String> it covers
 * wallet balance, order details, appeals, recharge, lawyer replacement, starting or cancelling a
 * consultation, IM creation and mediator selection. Bean-typed callbacks deliver parsed responses,
 * and the no-argument ones only signal that an action finished.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.CreateIMBean;
import com.brivazo.aidaniu.bean.FaQiZiXunBean;
import com.brivazo.aidaniu.bean.GetAppealContentBean;
import com.brivazo.aidaniu.bean.GetMediatorListBean;
import com.brivazo.aidaniu.bean.GetWalletBalanceBean;
import com.brivazo.aidaniu.bean.MediatorDetailBean;
import com.brivazo.aidaniu.bean.OrderDetailBean;
import com.brivazo.aidaniu.model.ReplaceLawyerBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IBusinessView extends ILoadingView<String> {
    void getResult(String dataString);

    void getWalletBalanceView(GetWalletBalanceBean getWalletBalanceBean);

    void getOrderDetail(OrderDetailBean orderDetailBean);

    /**
     * Appeal details arrive as two strings and a boxed Integer, so appealContent may be null and
     * must be checked before unboxing.
     */
    void addAppealView(String addAppealCountDown,String appealDesc,Integer appealContent);

    void getAppealOverSuccess();

    void getAppealContentView(GetAppealContentBean getAppealContentBean);

    void recharge();

    void singleLogin();

    void changeLawyerView(ReplaceLawyerBean replaceLawyerBean);

    void cancelStartZiXunView();

    void faQiZiXunView(FaQiZiXunBean faQiZiXunBean);

    void createIMView(CreateIMBean createIMBean);

    void addMoneyView();

    /**
     * Only the chosen lawyer's int id is passed, not a bean.
     */
    void selectMediatorView(int lawyerId);

    void evaluateMediatorView();

    void getMediatorListView(GetMediatorListBean getMediatorListBean);

    void setMediatorDetail(MediatorDetailBean mediatorDetailBean);
}
