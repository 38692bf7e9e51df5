/*
 * Holds only fragmetType, the current page type for INewsView, starting at 2.
 */
package com.brivazo.aidaniu.presenter;

import com.brivazo.aidaniu.ui.interfaces.INewsView;

public class NewsPresenter extends BasePresenter<INewsView> {

    /**
     * 当前页面类型
     */
    public int fragmetType = 2;
}
