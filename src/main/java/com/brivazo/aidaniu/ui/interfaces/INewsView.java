/*
 * Extends ILoadingView<String> with one callback taking an int result code.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface INewsView extends ILoadingView<String> {
    void getResult(int resultCode);
}
