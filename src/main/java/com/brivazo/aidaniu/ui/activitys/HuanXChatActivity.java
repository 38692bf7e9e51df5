/*
 * Shows the latest consultation opinion for the "consultId" extra: one presenter request in
 * onCreate, and getImDetail fills a single text view with the answer.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.ImOponionUrlBean;
import com.brivazo.aidaniu.presenter.HuanXChatPresenter;
import com.brivazo.aidaniu.ui.interfaces.IHuanXChatView;

/**
 * 律师咨询会话：显示最新咨询意见书（只显示 presenter 交来的内容）。extra "consultId"（long）
 */
public class HuanXChatActivity extends MVPActivity<IHuanXChatView, HuanXChatPresenter> implements IHuanXChatView {

    @Override
    protected HuanXChatPresenter createPresenter() {
        return new HuanXChatPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huanx_chat);
        // A missing extra sends consultation id 0.
        mPresenter.getLawyerConsultImDetail(getIntent().getLongExtra("consultId", 0));
    }

    @Override
    public void getImDetail(ImOponionUrlBean imOponionUrlBean) {
        //非 1 的 code 也会交来
        boolean has = imOponionUrlBean.getCode() == 1 && !imOponionUrlBean.getData().getOpinionUrl().isEmpty();
        ((TextView) findViewById(R.id.tv_opinion)).setText(has ? imOponionUrlBean.getData().getOpinionUrl()
                : imOponionUrlBean.getCode() == 1 ? "暂无咨询意见书" : imOponionUrlBean.getMsg());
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
