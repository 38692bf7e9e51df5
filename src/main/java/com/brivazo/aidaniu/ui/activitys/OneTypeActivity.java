/*
 * Shows the top-level case consultation categories in a grid. onCreate requests them from the
 * presenter, and the getBanner callback fills the grid with a new adapter.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.os.Bundle;
import android.widget.GridView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.CaseConsultAdapter;
import com.brivazo.aidaniu.bean.CaseConsultBean;
import com.brivazo.aidaniu.presenter.OneTypePresenter;
import com.brivazo.aidaniu.ui.interfaces.IOneTypeView;

/**
 * 一级分类（案件咨询大类）
 */
public class OneTypeActivity extends MVPActivity<IOneTypeView, OneTypePresenter> implements IOneTypeView {

    @Override
    protected OneTypePresenter createPresenter() {
        return new OneTypePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_type);
        mPresenter.getSixCategoriesPresenter();
    }

    /**
     * Despite its name, this callback carries the category list; each reply replaces the grid's
     * adapter.
     */
    @Override
    public void getBanner(CaseConsultBean caseConsultBean) {
        ((GridView) findViewById(R.id.gridView)).setAdapter(new CaseConsultAdapter(this, caseConsultBean.getData()));
    }

    /**
     * Result codes from the presenter are ignored on this page.
     */
    @Override
    public void getResult(int resultCode) {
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
