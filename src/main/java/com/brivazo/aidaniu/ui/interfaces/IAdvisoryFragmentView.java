/*
 * View contract for the advisory fragment: adds to ILoadingView<String> callbacks for an int
 * result, a GetBannerCategoriesBean of categories, and a VersionAppUpdateBean.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.GetBannerCategoriesBean;
import com.brivazo.aidaniu.bean.VersionAppUpdateBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IAdvisoryFragmentView extends ILoadingView<String> {

    void getResult(int content);

    void getSixCategoriesView(GetBannerCategoriesBean getBannerCategoriesBean);

    void versionAppUpdateView(VersionAppUpdateBean versionAppUpdateBean);

}
