/*
 * Binds BasePresenter to IBusinessAppealView and adds no requests of its own.
 */
package com.brivazo.aidaniu.presenter;

import com.brivazo.aidaniu.ui.interfaces.IBusinessAppealView;

public class BusinessAppealPresenter  extends BasePresenter<IBusinessAppealView> {

}
