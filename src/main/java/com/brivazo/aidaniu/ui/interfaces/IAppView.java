package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.AppListBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IAppView extends ILoadingView<String> {
    void getResult(int content);

    /**
     * Whatever the parameter name says, the payload is an AppListBean.
     */
    void getIAppListBean(AppListBean categoriListBean);
}
