/*
 * View contract for chat: adds to ILoadingView<String> one callback that delivers an
 * ImOponionUrlBean.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.ImOponionUrlBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IHuanXChatView extends ILoadingView<String> {
    void getImDetail(ImOponionUrlBean imOponionUrlBean);
}
