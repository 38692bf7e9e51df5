/*
 * Extends ILoadingView<String> with a single callback that receives a GetLegalAdviserBean2.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.GetLegalAdviserBean2;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface ILegalAdviserView extends ILoadingView<String> {
    void getLegalAdviserView(GetLegalAdviserBean2 getLegalAdviserBean);
}
