/*
 * Does not extend ILoadingView; it takes a MyCardInfoBean and has a no-argument loginOutUserView
 * callback.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.MyCardInfoBean;

public interface IMycardView {
    void getCardInfo(MyCardInfoBean myCardInfoBean);
    void loginOutUserView();
}
