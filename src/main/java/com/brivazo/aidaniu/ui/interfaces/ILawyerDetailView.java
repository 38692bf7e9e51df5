/*
 * View contract for lawyer details: adds one callback that delivers a LawyerInfoBean to
 * ILoadingView<String>.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.LawyerInfoBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface ILawyerDetailView extends ILoadingView<String> {

    void getLawyerDetail(LawyerInfoBean lawyerInfoBean);
}
