/*
 * Extends ILoadingView<String> with six callbacks. Two take order beans (CreateOrderBean and
 * CreateOrderWx2Bean), one takes an int result, and three take no arguments.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.CreateOrderBean;
import com.brivazo.aidaniu.bean.CreateOrderWx2Bean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IRechargeView extends ILoadingView<String> {
    void createOrderBeanView(CreateOrderBean orderBean);

    void loginOutUserView();

    void createOrderWx2View(CreateOrderWx2Bean orderWx2Bean);

    void getResult(int result);

    void singleLogin();

    void bindCard();

}
