/*
 * View contract for the consulting screen: adds to ILoadingView<String> an int result, a category
 * list, category details, and a logout callback that carries a reSelectId string.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.CategoriListBean;
import com.brivazo.aidaniu.bean.CategoriListDetailsBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IAdvisoryConsultingActivityView extends ILoadingView<String> {
    void getResult(int content);

    void getHomeCategoriList(CategoriListBean categoriListBean);

    void getHomeCategoriListDetails(CategoriListDetailsBean categoriListDetailsBean);

    void loginOutUserView(String reSelectId);
}
