/*
 * View contract for wallet details: adds to ILoadingView<String> an int result, a
 * GetWalletDetailsBean and logout.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.GetWalletDetailsBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IDetailView extends ILoadingView<String> {

    void getResult(int content);

    void getWalletDetailsView(GetWalletDetailsBean getWalletDetailsBean);

    void loginOutUserView();

}
