/*
 * View contract for the about screen: adds to ILoadingView<String> a logout callback and one that
 * receives a VersionAppUpdateBean.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.VersionAppUpdateBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IAboutActivityView extends ILoadingView<String> {

    void loginOutUserView();

    void versionAppUpdateView(VersionAppUpdateBean versionAppUpdateBean);
}
