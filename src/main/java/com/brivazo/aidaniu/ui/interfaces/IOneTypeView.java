/*
 * Extends ILoadingView<String> with an int result callback and a getBanner callback taking a
 * CaseConsultBean.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.CaseConsultBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IOneTypeView extends ILoadingView<String> {
    void getResult(int resultCode);

    void getBanner(CaseConsultBean caseConsultBean);
}
