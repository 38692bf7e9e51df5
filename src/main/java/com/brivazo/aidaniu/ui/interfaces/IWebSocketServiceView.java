/*
 * A standalone contract, not based on IView, with one String callback and two no-argument
 * callbacks.
 */
package com.brivazo.aidaniu.ui.interfaces;

public interface IWebSocketServiceView {
    void getAcitivityName(String acitivityName);
    void isNetConnected();
    void errorView();
}
