package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.AppealStopReasonBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IAppealStopView extends ILoadingView<String> {

    /**
     * The payload is an AppealStopReasonBean despite the parameter name.
     */
    void getResult(AppealStopReasonBean isPerfectEntry);

    void singleLogin();

    void appealStopView();
}
