/*
 * View contract for the network-error screen: adds to ILoadingView<String> an int result callback
 * and a logout callback.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IAdvisoryNetErrorActivityView extends ILoadingView<String> {
    void getResult(int content);

    void loginOutUserView();
}
