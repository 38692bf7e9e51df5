/*
 * Extends ILoadingView<String> with a GetWalletBalanceBean callback and an int result callback.
 * IWalletView declares the same balance callback signature.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.GetWalletBalanceBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IRedEnvelopesView extends ILoadingView<String> {
    void getWalletBalanceView(GetWalletBalanceBean walletBalanceBean);

    void getResult(int result);
}
