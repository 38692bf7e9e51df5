/*
 * View contract for free lawyer appointments. Unlike its siblings it does not extend ILoadingView,
 * and it receives a lawyer list, an appointment result and logout.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.LawyerBean;
import com.brivazo.aidaniu.bean.MakeAnAppointLawyerBean;

public interface IFreeMakeAnAppointmentLawyerView {

    void initLawyerListView(LawyerBean lawyerBean);

    void makeAnAppointLawyerComplete(MakeAnAppointLawyerBean makeAnAppointLawyerBean);

    void loginOutUserView();

}
