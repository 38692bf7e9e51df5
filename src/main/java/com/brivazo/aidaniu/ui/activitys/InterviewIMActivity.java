/*
 * Lists the user's interview appointments. The list is requested once in onCreate, and each
 * returned order becomes one row, showing its entrance question and creation time, in a plain text
 * list.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetinterviewIMListBean;
import com.brivazo.aidaniu.bean.OrderDetailBean;
import com.brivazo.aidaniu.presenter.InterviewIMPresenter;
import com.brivazo.aidaniu.ui.interfaces.IInterviewIMView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约面谈
 */
public class InterviewIMActivity extends MVPActivity<IInterviewIMView, InterviewIMPresenter> implements IInterviewIMView {

    @Override
    protected InterviewIMPresenter createPresenter() {
        return new InterviewIMPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_im);
        mPresenter.getinterviewIMListPresenter();
    }

    @Override
    public void getinterviewIMListView(GetinterviewIMListBean getinterviewIMListBean) {
        // Rows are rebuilt on each answer, so a repeated load replaces the list instead of
        // appending to it.
        List<String> rows = new ArrayList<>();
        for (OrderDetailBean.DataBean order : getinterviewIMListBean.getData()) {
            // Two spaces separate question and time; a null value prints as "null" through string
            // concatenation.
            rows.add(order.getEntranceQuestion() + "  " + order.getCTime());
        }
        ((ListView) findViewById(R.id.listView)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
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
