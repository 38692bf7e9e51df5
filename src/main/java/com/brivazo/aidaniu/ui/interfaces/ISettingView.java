/*
 * Extends ILoadingView<String> with a single no-argument loginOutUserView callback.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface ISettingView extends ILoadingView<String> {
    void loginOutUserView();
}
