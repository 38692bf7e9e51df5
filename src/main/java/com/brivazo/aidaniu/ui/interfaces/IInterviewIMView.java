/*
 * View contract for the interview IM list: adds to ILoadingView<String> one callback that delivers
 * a GetinterviewIMListBean.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.GetinterviewIMListBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IInterviewIMView extends ILoadingView<String> {
    void getinterviewIMListView(GetinterviewIMListBean getinterviewIMListBean);
}
