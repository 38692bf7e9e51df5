/*
 * View contract for the login screen. Both WeChat and normal login results arrive as
 * GetUserLoginBean, verification-code results arrive as an error string, and singleLogin and
 * noBindingView are separate signals.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.GetUserLoginBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface ILandView extends ILoadingView<String> {
    void getWXLoginResult(GetUserLoginBean getUserLoginBean);
    void singleLogin();
    void getUserLoginResult(GetUserLoginBean getUserLoginBean);
    void getVerificationCodeResult(String errorString);
    void noBindingView();
}
