/*
 * Extends ILoadingView<String> with one callback taking a GetCaseDetailsBean and one taking an int
 * result.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.GetCaseDetailsBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IMediatorView extends ILoadingView<String> {
    void getCaseDetailsView(GetCaseDetailsBean caseDetailsBean);
    void getResult(int result);
}
