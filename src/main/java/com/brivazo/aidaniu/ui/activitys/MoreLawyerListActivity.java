/*
 * Shows lawyers in a paged list with pull-to-refresh and load-more. onCreate asks for page 1 with
 * 10 items; a refresh resets to page 1 and a load-more moves to the next page before asking again.
 * The presenter answers through getLawyerListView, which ends the matching indicator, creates the
 * adapter when the first non-empty page arrives, and then replaces or extends the shared list. The
 * other view callbacks have empty bodies.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.RlvMoreLawyerItemAdapter;
import com.brivazo.aidaniu.bean.LawyerListBean;
import com.brivazo.aidaniu.presenter.LawyerPresenter;
import com.brivazo.aidaniu.ui.interfaces.ILawyerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * 律师列表
 **/
public class MoreLawyerListActivity extends MVPActivity<ILawyerView, LawyerPresenter> implements ILawyerView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_stateful)
    StatefulLayout mLlStateful;
    private RlvMoreLawyerItemAdapter mAdapter;
    /**
     * The list handed to the adapter; it is changed in place and notifyDataSetChanged is then
     * called, so it must not be replaced by another list.
     */
    private final java.util.List<LawyerListBean.DataBean> lawyers = new java.util.ArrayList<>();
    LinearLayout ll_detail_bacck;
    private int pageSize = 10;
    /**
     * Page numbers start at 1, and pageNum is also read when a response arrives to decide between
     * refresh and load-more.
     */
    private int pageNum = 1;

    @NonNull
    @Override
    protected LawyerPresenter createPresenter() {
        return new LawyerPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_lawyer_list);
        ButterKnife.bind(this);
        mPresenter.getLawyerPresenter(pageNum, pageSize, -1, -1);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                mPresenter.getLawyerPresenter(pageNum, pageSize, -1, -1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request, so the response handler sees the
                // page being loaded.
                pageNum++;
                mPresenter.getLawyerPresenter(pageNum, pageSize, -1, -1);
            }
        });
    }

    public void onClickBack(){
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fetchedData(String result) {
    }

    @Override
    public void getLawyerListView(LawyerListBean lawyerListBean) {
        // For example, after two load-mores pageNum is 3, so the load-more indicator is ended and
        // the refresh indicator is left as it is.
        if (pageNum == 1) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        // A null or empty result leaves the current list shown; a non-empty page 1 replaces the
        // list, a later page is added to it.
        if (lawyerListBean != null && lawyerListBean.getData() != null && lawyerListBean.getData().size() > 0 ) {
            // The adapter is created only when the first non-empty page arrives, so the
            // RecyclerView has no adapter until then.
            if (mAdapter == null) {
                WidgetUtils.initRecyclerView(mRecyclerView);
                mAdapter = new RlvMoreLawyerItemAdapter(lawyers, this);
                mRecyclerView.setAdapter(mAdapter);
            }
            // Clearing before adding makes a refreshed first page replace everything loaded so
            // far.
            if (pageNum == 1) lawyers.clear();
            lawyers.addAll(lawyerListBean.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getResult(int value) {

    }
}
