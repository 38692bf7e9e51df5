/*
 * Adds nothing to ILoadingView<String>, so it carries only the loading toggles and
 * fetchedData(String).
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface ISplashView extends ILoadingView<String> {
}
