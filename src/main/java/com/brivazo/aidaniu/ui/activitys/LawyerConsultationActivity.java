package com.brivazo.aidaniu.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.RlvLawyerItemAdapter;
import com.brivazo.aidaniu.bean.CreateIMBean;
import com.brivazo.aidaniu.bean.GetJiuFenTypeBean;
import com.brivazo.aidaniu.bean.GetLawyerListBean;
import com.brivazo.aidaniu.bean.GetUserLoginBean;
import com.brivazo.aidaniu.bean.LawyerListBean;
import com.brivazo.aidaniu.presenter.LawyerConsultationPresenter;
import com.brivazo.aidaniu.ui.interfaces.ILawyerConsultationView;
import com.google.gson.Gson;

import java.util.List;

/**
 * 律师咨询：按纠纷类别（地区/领域）和姓名找律师，点律师建立 IM 会话
 */
public class LawyerConsultationActivity extends MVPActivity<ILawyerConsultationView, LawyerConsultationPresenter> implements ILawyerConsultationView {

    private String area = "";
    private List<LawyerListBean.DataBean> lawyers;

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
                view.setOnClickListener(v -> mPresenter.createIMPresenter(
                        Long.valueOf(new Gson().fromJson(getLoginInfo(), GetUserLoginBean.class).getData().getId()),
                        Long.valueOf(lawyers.get(recyclerView.getChildAdapterPosition(v)).getId()), 0L));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(v -> search());
        mPresenter.getJiuFenTypePresenter();
        search();
    }

    private void search() {
        mPresenter.getLawyerListPresenter(1, area, ((EditText) findViewById(R.id.et_name)).getText().toString());
    }

    @Override
    public void getJiuFenTypeView(GetJiuFenTypeBean getJiuFenTypeBean) {
        LinearLayout types = findViewById(R.id.ll_types);
        types.removeAllViews();
        for (final GetJiuFenTypeBean.DataBean type : getJiuFenTypeBean.getData()) {
            TextView tv = new TextView(this);
            tv.setText(type.getName());
            tv.setPadding(20, 20, 20, 20);
            //再点一次取消
            tv.setOnClickListener(v -> {
                area = area.equals(type.getName()) ? "" : type.getName();
                search();
            });
            types.addView(tv);
        }
    }

    @Override
    public void getLawyerListView(GetLawyerListBean getLawyerListBean) {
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
