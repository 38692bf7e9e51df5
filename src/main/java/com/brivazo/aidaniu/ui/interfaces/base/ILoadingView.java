/*
 * Adds showLoading and hideLoading to IView and keeps its type parameter T for fetchedData.
 */
package com.brivazo.aidaniu.ui.interfaces.base;

public interface ILoadingView<T> extends IView<T> {
    void showLoading();

    void hideLoading();
}
