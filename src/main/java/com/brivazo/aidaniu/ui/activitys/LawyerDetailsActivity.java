/*
 * Shows one lawyer's profile, practice labels and reviews, and lets the user open a chat with the
 * lawyer or go on to hire them. onCreate reads the lawyer id, wires the two buttons and asks the
 * presenter for the detail and the review list. The presenter answers through getLawyerDetailView
 * and getLawyerEvaluateListView, which fill the views, and a consult click ends in createIMView.
 * The id read once in onCreate is shared by both requests, the chat request and the hire screen.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.GetLawyerEvaluateListAdapter;
import com.brivazo.aidaniu.adapter.ShanChangTypeAdapter;
import com.brivazo.aidaniu.adapter.ShanChangTypeAdapter3;
import com.brivazo.aidaniu.bean.CreateIMBean;
import com.brivazo.aidaniu.bean.GetLawyerDetailBean;
import com.brivazo.aidaniu.bean.GetLawyerEvaluateListBean;
import com.brivazo.aidaniu.bean.GetUserLoginBean;
import com.brivazo.aidaniu.presenter.LawyerDetailsPresenter;
import com.brivazo.aidaniu.ui.interfaces.ILawyerDetailsView;
import com.google.gson.Gson;

import java.util.Arrays;

/**
 * 律师详情：资料、擅长领域、评价列表，咨询（建立 IM 会话）与聘为法律顾问。extra "lawyerId"（long）
 */
public class LawyerDetailsActivity extends MVPActivity<ILawyerDetailsView, LawyerDetailsPresenter> implements ILawyerDetailsView {

    /**
     * Taken from the "lawyerId" extra; it is 0 when the extra is absent, and that 0 is still sent
     * to the presenter as is.
     */
    private long lawyerId;

    @Override
    protected LawyerDetailsPresenter createPresenter() {
        return new LawyerDetailsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_details);
        lawyerId = getIntent().getLongExtra("lawyerId", 0);
        findViewById(R.id.btn_consult).setOnClickListener(v -> {
            if (!getLogin()) {
                // When the user is not logged in, this opens the one-key login page for a result
                // instead of creating a chat, so the user has to tap consult again after logging
                // in.
                startActivityForResult(new Intent(this, OneKeyLoginActivity.class), 10010);
                return;
            }
            // The logged-in user id comes from the stored login JSON parsed into GetUserLoginBean,
            // where the id is held as a string and parsed to a long here.
            long userId = Long.parseLong(new Gson().fromJson(getLoginInfo(), GetUserLoginBean.class).getData().getId());
            mPresenter.createIMPresenter(userId, lawyerId, 0L);
        });
        findViewById(R.id.btn_employ).setOnClickListener(v -> startActivity(
                new Intent(this, EmploymentAsLegalAdviserActivity.class).putExtra("lawyerId", lawyerId)));
        // Both requests go out together, so the detail and the reviews can arrive in either order;
        // each callback fills only its own views.
        mPresenter.getLawyerDetailPresenter(lawyerId);
        mPresenter.getLawyerEvaluateListPresenter(lawyerId);
    }

    @Override
    public void getLawyerDetailView(GetLawyerDetailBean getLawyerDetailBean) {
        ((TextView) findViewById(R.id.tv_name)).setText(getLawyerDetailBean.getData().getRealname());
        ((TextView) findViewById(R.id.tv_company)).setText(getLawyerDetailBean.getData().getCompanyName());
        ((TextView) findViewById(R.id.tv_introduce)).setText(getLawyerDetailBean.getData().getIntroduce());
        RecyclerView labels = findViewById(R.id.rv_shanchang);
        labels.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Labels arrive as one pipe-separated string, so "a|b|c" becomes three chips in a
        // horizontal list; the pipe is escaped because split takes a regular expression.
        labels.setAdapter(new ShanChangTypeAdapter(Arrays.asList(getLawyerDetailBean.getData().getLabels().split("\\|")), this));
        //业务方向
        RecyclerView areas = findViewById(R.id.rv_practice_area);
        areas.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        areas.setAdapter(new ShanChangTypeAdapter3(Arrays.asList(getLawyerDetailBean.getData().getPracticeArea().split("\\|")), this));
    }

    @Override
    public void getLawyerEvaluateListView(GetLawyerEvaluateListBean getLawyerEvaluateListBean) {
        ((ListView) findViewById(R.id.lv_evaluate)).setAdapter(new GetLawyerEvaluateListAdapter(this, getLawyerEvaluateListBean.getData()));
    }

    @Override
    public void createIMView(CreateIMBean createIMBean) {
        ((TextView) findViewById(R.id.tv_im)).setText("已建立与律师的会话：" + createIMBean.getData().getToUserHxUsername());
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
