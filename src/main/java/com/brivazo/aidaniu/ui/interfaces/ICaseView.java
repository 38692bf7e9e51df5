/*
 * View contract for the case list: adds to ILoadingView<String> an int result, a GetCaseListBean
 * and logout.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.GetCaseListBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface ICaseView extends ILoadingView<String> {
    void getResult(int content);

    void getCaseListBeanView(GetCaseListBean getCaseListBean);

    void loginOutUserView();
}
