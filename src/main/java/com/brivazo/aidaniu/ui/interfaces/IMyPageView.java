/*
 * Extends ILoadingView<String> with a UserInfoBean callback and two String callbacks, notNetError
 * and notLoggedIn.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.UserInfoBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IMyPageView extends ILoadingView<String> {

    void getUserInfo(UserInfoBean userInfoBean);

    void notNetError(String msg);

    void notLoggedIn(String code);
}
