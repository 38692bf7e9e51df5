/*
 * Empty presenter bound to ITestView that adds nothing to BasePresenter.
 */
package com.brivazo.aidaniu.presenter;

import com.brivazo.aidaniu.ui.interfaces.ITestView;

public class TestPresentr extends BasePresenter<ITestView> {
}
