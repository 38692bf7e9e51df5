/*
 * Extends ILoadingView<String> with a GetWalletBalanceBean callback and a no-argument
 * loginOutUserView callback.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.GetWalletBalanceBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IWalletView extends ILoadingView<String> {
    void getWalletBalanceView(GetWalletBalanceBean walletBalanceBean);
    void loginOutUserView();
}
