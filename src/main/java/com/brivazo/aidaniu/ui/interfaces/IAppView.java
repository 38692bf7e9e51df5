/*
 * View contract for the app screen: adds to ILoadingView<String> an int result and an AppListBean
 * delivery.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.AppListBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IAppView extends ILoadingView<String> {
    void getResult(int content);

    void getIAppListBean(AppListBean appListBean);
}
