/*
 * View contract for the main advisory activity: adds to ILoadingView<String> an int result, a
 * VersionAppUpdateBean for app updates, and a logout callback.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.VersionAppUpdateBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IAdvisoryMainActivityView extends ILoadingView<String> {
    void getResult(int content);

    void versionAppUpdateView(VersionAppUpdateBean versionAppUpdateBean);

    void loginOutUserView();
}
