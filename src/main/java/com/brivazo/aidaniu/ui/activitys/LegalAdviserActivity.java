/*
 * Lists the user's legal advisers. onCreate gives the list a vertical layout manager and asks the
 * presenter for data, and getLegalAdviserView puts the returned list into a fresh adapter.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.RlvLawyerItemAdapter;
import com.brivazo.aidaniu.bean.GetLegalAdviserBean2;
import com.brivazo.aidaniu.presenter.LegalAdviserPresenter;
import com.brivazo.aidaniu.ui.interfaces.ILegalAdviserView;

/**
 * 我的法律顾问
 */
public class LegalAdviserActivity extends MVPActivity<ILegalAdviserView, LegalAdviserPresenter> implements ILegalAdviserView {

    @Override
    protected LegalAdviserPresenter createPresenter() {
        return new LegalAdviserPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_adviser);
        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(this));
        mPresenter.getLegalAdviserPresenter();
    }

    /**
     * Each reply replaces the whole adapter rather than updating the existing one.
     */
    @Override
    public void getLegalAdviserView(GetLegalAdviserBean2 getLegalAdviserBean) {
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(new RlvLawyerItemAdapter(getLegalAdviserBean.getData(), this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void fetchedData(String data) {
    }
}
