// SmartRefreshLayout（com.scwang.smartrefresh.layout）的替身：上拉加载更多回调。
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
