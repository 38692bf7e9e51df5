/*
 * Extends ILoadingView<String> with one callback that receives a NewMessageBean.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.NewMessageBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface ISystemNewsView extends ILoadingView<String> {
    void getNewMessage(NewMessageBean newMessageBean);
}
