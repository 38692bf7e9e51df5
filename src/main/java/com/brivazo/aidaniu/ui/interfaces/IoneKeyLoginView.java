/*
 * Extends ILoadingView<String> with a GetUserLoginBean callback, a callback taking a login_type
 * String, and a no-argument singleLogin.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.GetUserLoginBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IoneKeyLoginView extends ILoadingView<String> {
    void getUserLoginResult(GetUserLoginBean getUserLoginBean);

    void otherLogin(String login_type);

    void singleLogin();
}
