/*
 * Extends ILoadingView<String> with an OrderDetailBean callback and three int callbacks:
 * getResult, enableFunctionButton and switchFragment.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.OrderDetailBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface ITalkAdvisoryView extends ILoadingView<String> {
    void getOrderDetail(OrderDetailBean orderDetailBean);

    void getResult(int result);

    void enableFunctionButton(int enableFunction);

    void switchFragment(int switchFragment);
}
