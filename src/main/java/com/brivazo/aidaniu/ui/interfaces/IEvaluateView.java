/*
 * View contract for evaluation: pjSuccess receives the int whichStarClick and a codeContent
 * string.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IEvaluateView extends ILoadingView<String> {

    void pjSuccess(int whichStarClick, String codeContent);
}
