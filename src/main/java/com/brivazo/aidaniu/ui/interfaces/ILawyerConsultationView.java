/*
 * View contract for lawyer consultation: adds to ILoadingView<String> deliveries of a lawyer list,
 * a GetJiuFenTypeBean and a CreateIMBean for the created IM session.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.CreateIMBean;
import com.brivazo.aidaniu.bean.GetJiuFenTypeBean;
import com.brivazo.aidaniu.bean.GetLawyerListBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface ILawyerConsultationView extends ILoadingView<String> {
    void getLawyerListView(GetLawyerListBean getLawyerListBean);
    void getJiuFenTypeView(GetJiuFenTypeBean getJiuFenTypeBean);
    void createIMView(CreateIMBean createIMBean);
}
