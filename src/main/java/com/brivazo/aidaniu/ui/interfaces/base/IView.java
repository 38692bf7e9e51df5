/*
 * Root view contract with a single fetchedData callback typed by T. Every ILoadingView subtype
 * here binds T to String.
 */
package com.brivazo.aidaniu.ui.interfaces.base;

public interface IView<T> {
    void fetchedData(T data);
}
