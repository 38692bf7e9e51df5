package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IBusinessAppealView extends ILoadingView<String> {
    /**
     * Takes an int even though the parameter is named dataString.
     */
    void getResult(int dataString);
}
