/*
 * View contract for the Q&A activity: adds to ILoadingView<String> two string callbacks, a
 * CategoryBean delivery, an int result and logout.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.CategoryBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IAskAndAnswerActivityView extends ILoadingView<String> {
    void handResult(String dataString);

    void doRequest(String dataString);

    void getQaCategory(CategoryBean categoryBean);

    void getResult(int content);

    void loginOutUserView();
}
