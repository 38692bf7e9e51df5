/*
 * View contract for feedback: adds to ILoadingView<String> a yijianFanKuiView signal and logout.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IFeedbackView extends ILoadingView<String> {

    void yijianFanKuiView();

    void loginOutUserView();
}
