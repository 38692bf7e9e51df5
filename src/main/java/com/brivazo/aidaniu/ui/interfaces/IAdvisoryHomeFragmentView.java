/*
 * View contract for the advisory home fragment: adds to ILoadingView<String> callbacks for
 * banners, lawyer lists, directory lists and category data, each delivered as its own bean.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.CategoriListBean;
import com.brivazo.aidaniu.bean.DirectoryListBean;
import com.brivazo.aidaniu.bean.GetBannerCategoriesBean;
import com.brivazo.aidaniu.bean.HomeBannerBean;
import com.brivazo.aidaniu.bean.LawyerListBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IAdvisoryHomeFragmentView extends ILoadingView<String> {

    void getResult(int content);

    /**
     * Failures arrive as an int requestCode instead of a bean, so an implementer tells failed
     * requests apart by that code.
     */
    void requestFailure(int requestCode);

    void getBannerListView(HomeBannerBean homeBannerBean);

    void getLawyerListView(LawyerListBean lawyerListBean);

    void getDirectoryListBeanView(DirectoryListBean directoryListBean);

    void getHomeCategoriList(CategoriListBean categoriListBean);

    void getSixCategoriesView(GetBannerCategoriesBean getBannerCategoriesBean);

}
