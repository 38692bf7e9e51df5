/*
 * Lists lawyers filtered by dispute type and name, and opens a chat session with a tapped lawyer.
 * The type strip and the lawyer list are RecyclerViews whose click handlers are attached to each
 * row as it attaches, mapping the row back to an index in typeNames or lawyers. Choosing a type or
 * pressing search rebuilds the query from area and the name field, always for page 1. Each answer
 * replaces the adapter.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.RlvLawyerItemAdapter;
import com.brivazo.aidaniu.adapter.ShanChangTypeAdapter2;
import com.brivazo.aidaniu.bean.CreateIMBean;
import com.brivazo.aidaniu.bean.GetJiuFenTypeBean;
import com.brivazo.aidaniu.bean.GetLawyerListBean;
import com.brivazo.aidaniu.bean.GetUserLoginBean;
import com.brivazo.aidaniu.bean.LawyerListBean;
import com.brivazo.aidaniu.presenter.LawyerConsultationPresenter;
import com.brivazo.aidaniu.ui.interfaces.ILawyerConsultationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 律师咨询：按纠纷类别（地区/领域）和姓名找律师，点律师建立 IM 会话
 */
public class LawyerConsultationActivity extends MVPActivity<ILawyerConsultationView, LawyerConsultationPresenter> implements ILawyerConsultationView {

    /**
     * An empty string means no type filter.
     */
    private String area = "";
    /**
     * Null until the first list arrives; the row click handler indexes into it.
     */
    private List<LawyerListBean.DataBean> lawyers;
    /**
     * Filled in the same order as the adapter built from it, so an adapter position is an index
     * here.
     */
    private final List<String> typeNames = new ArrayList<>();

    @Override
    protected LawyerConsultationPresenter createPresenter() {
        return new LawyerConsultationPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_consultation);
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //点一位律师：建立咨询会话
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The position is looked up at click time, so a recycled row maps to the item it
                // currently shows.
                view.setOnClickListener(v -> {
                    if (!getLogin()) {
                        startActivityForResult(new Intent(LawyerConsultationActivity.this, OneKeyLoginActivity.class), 10011);
                        return;
                    }
                    // Login is required because the user id comes from the stored login JSON.
                    mPresenter.createIMPresenter(
                            Long.valueOf(new Gson().fromJson(getLoginInfo(), GetUserLoginBean.class).getData().getId()),
                            Long.valueOf(lawyers.get(recyclerView.getChildAdapterPosition(v)).getId()), 0L);
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        final RecyclerView types = findViewById(R.id.rv_types);
        types.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //点纠纷类别筛选律师，再点一次取消
        types.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    String name = typeNames.get(types.getChildAdapterPosition(v));
                    // Toggles the filter: tapping type A sets area to "A", and tapping A again
                    // resets it to "" so all lawyers are listed.
                    area = area.equals(name) ? "" : name;
                    search();
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(v -> search());
        mPresenter.getJiuFenTypePresenter();
        // The first search, with an empty area and the current name text, is sent alongside the
        // type request without waiting for it.
        search();
    }

    private void search() {
        // Always asks for page 1; no further pages are requested from this screen.
        mPresenter.getLawyerListPresenter(1, area, ((EditText) findViewById(R.id.et_name)).getText().toString());
    }

    @Override
    public void getJiuFenTypeView(GetJiuFenTypeBean getJiuFenTypeBean) {
        // Cleared before the refill so positions stay aligned with the new adapter.
        typeNames.clear();
        for (GetJiuFenTypeBean.DataBean type : getJiuFenTypeBean.getData()) {
            typeNames.add(type.getName());
        }
        ((RecyclerView) findViewById(R.id.rv_types)).setAdapter(new ShanChangTypeAdapter2(typeNames, this));
    }

    @Override
    public void getLawyerListView(GetLawyerListBean getLawyerListBean) {
        // Replaced rather than appended, which matches the page-1-only query.
        lawyers = getLawyerListBean.getData();
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(new RlvLawyerItemAdapter(lawyers, this));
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
