/*
 * View contract for case details: adds to ILoadingView<String> a GetCaseDetailsBean delivery and
 * singleLogin.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.GetCaseDetailsBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface ICaseDetailsView extends ILoadingView<String> {

    void getCaseDetailsView(GetCaseDetailsBean getCaseDetailsBean);

    void singleLogin();
}
