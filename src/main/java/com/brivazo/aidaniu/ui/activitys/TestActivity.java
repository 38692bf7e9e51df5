/*
 * Shows R.layout.test with a TestPresentr and leaves each ITestView callback empty.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.presenter.TestPresentr;
import com.brivazo.aidaniu.ui.interfaces.ITestView;

public class TestActivity extends MVPActivity<ITestView, TestPresentr> implements ITestView {

    @Override
    protected TestPresentr createPresenter() {
        return new TestPresentr();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind so the binder can find its views.
        setContentView(R.layout.test);
        ButterKnife.bind(this);


    }

    /**
     * Empty; nothing is done for results, data or loading.
     */
    @Override
    public void getResult(int page) {

    }

    @Override
    public void fetchedData(String data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
