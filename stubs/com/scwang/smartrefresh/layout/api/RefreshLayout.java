// SmartRefreshLayout（com.scwang.smartrefresh.layout）的替身：刷新容器接口，回调里交给监听者。
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}
