/*
 * View contract for the web screen: adds a single int result callback to ILoadingView<String>.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IAgentWebView extends ILoadingView<String> {
    void getResult(int content);
}
