/*
 * Adds three callbacks to ILoadingView<String>, each taking one bean: GetLawyerDetailBean,
 * GetLawyerEvaluateListBean or CreateIMBean. The loading toggles and String data delivery are
 * inherited.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.CreateIMBean;
import com.brivazo.aidaniu.bean.GetLawyerDetailBean;
import com.brivazo.aidaniu.bean.GetLawyerEvaluateListBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface ILawyerDetailsView extends ILoadingView<String> {

    void getLawyerDetailView(GetLawyerDetailBean getLawyerDetailBean);

    void getLawyerEvaluateListView(GetLawyerEvaluateListBean getLawyerEvaluateListBean);

    void createIMView(CreateIMBean createIMBean);
}
