/*
 * View contract for the appeal-stop screen. Here getResult carries an AppealStopReasonBean rather
 * than an int, and it is joined by the singleLogin and appealStopView callbacks.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.AppealStopReasonBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IAppealStopView extends ILoadingView<String> {

    void getResult(AppealStopReasonBean appealStopReasonBean);

    void singleLogin();

    void appealStopView();
}
