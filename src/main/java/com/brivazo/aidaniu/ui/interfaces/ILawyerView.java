/*
 * Extends ILoadingView<String> with one callback taking a LawyerListBean and one taking an int
 * result.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.LawyerListBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface ILawyerView extends ILoadingView<String> {
    void getLawyerListView(LawyerListBean lawyerListBean);

    void getResult(int result);
}
