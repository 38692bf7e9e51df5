/*
 * View contract for Q&A child pages: adds to ILoadingView<String> a CategoryBeanDetails list, an
 * int result and logout.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.CategoryBeanDetails;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IAskAndAnswerChildrenView extends ILoadingView<String> {

    void getQaCategoryList(CategoryBeanDetails categoryBeanDetails);

    void getResult(int result);

    void loginOutUserView();

}
