/*
 * View contract for business appeals: adds a single int result callback to ILoadingView<String>.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IBusinessAppealView extends ILoadingView<String> {
    void getResult(int result);
}
