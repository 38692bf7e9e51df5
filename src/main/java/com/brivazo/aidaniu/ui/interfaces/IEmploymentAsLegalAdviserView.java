/*
 * View contract for the legal-adviser hire screen. On top of ILoadingView<String> it receives
 * wallet balance, a GwSuccessBean for user info and a LawyerDetailBean, plus recharge, singleLogin
 * and updateUserInfo signals.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.GetWalletBalanceBean;
import com.brivazo.aidaniu.bean.GwSuccessBean;
import com.brivazo.aidaniu.bean.LawyerDetailBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IEmploymentAsLegalAdviserView extends ILoadingView<String> {

    void getWalletBalanceView(GetWalletBalanceBean getWalletBalanceBean);

    void getUserInfo(GwSuccessBean gwSuccessBean);

    void recharge();

    void singleLogin();

    void updateUserInfo();

    void getLawyerDetail(LawyerDetailBean data);
}
