/*
 * Opens a case screen: it sets the layout, reads the case id from the long extra "data" and asks
 * the presenter for that case's details. All view callbacks, including getCaseDetailsView that
 * receives the details, have empty bodies, and onResume and onPause only call through to the
 * superclass.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetCaseDetailsBean;
import com.brivazo.aidaniu.presenter.MediatorPresenter;
import com.brivazo.aidaniu.ui.interfaces.IMediatorView;

/**
 * @description 中介详情
 */
public class MediatorActivity extends MVPActivity<IMediatorView, MediatorPresenter> implements IMediatorView{

    @Override
    protected MediatorPresenter createPresenter() {
        return new MediatorPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediator);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // With no "data" extra the id is 0, and that value is still sent to the presenter.
        long caseId = intent.getLongExtra("data", 0);
        mPresenter.getCaseDetailsPresenter(caseId);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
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
    public void getResult(int value) {

    }

    @Override
    public void getCaseDetailsView(GetCaseDetailsBean getCaseDetailsBean) {

    }
}
