/*
 * Binds IOrderPaymentView to BasePresenter and adds no members of its own.
 */
package com.brivazo.aidaniu.presenter;

import com.brivazo.aidaniu.ui.interfaces.IOrderPaymentView;

public class OrderPaymentPresenter extends BasePresenter<IOrderPaymentView> {

}
