/*
 * Lists system messages. onCreate binds the views and asks SystemNewsPresenter for the messages,
 * and the result arrives through getNewMessage, which shows either the list or an empty-state
 * text. The loading and data callbacks of the view interface do nothing here.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.NewMessageAdapter;
import com.brivazo.aidaniu.bean.NewMessageBean;
import com.brivazo.aidaniu.presenter.SystemNewsPresenter;
import com.brivazo.aidaniu.ui.interfaces.ISystemNewsView;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 系统消息
 */

public class SystemNewsActivity extends MVPActivity<ISystemNewsView, SystemNewsPresenter> implements ISystemNewsView {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.lv_system_news)
    ListView lv_system_news;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @Override
    protected SystemNewsPresenter createPresenter() {
        return new SystemNewsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_news);
        ButterKnife.bind(this);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Requested once per creation; the screen is not refreshed on resume.
        mPresenter.getUserSystemMessage(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fetchedData(String s) {

    }

    @Override
    public void getNewMessage(NewMessageBean newMessageBean){

        // A null bean, null data and an empty list all fall through to the empty state, so the
        // list appears only when there is at least one message.
        if(newMessageBean!=null && newMessageBean.getData()!=null && newMessageBean.getData().size()>0){
            // 跟新UI 消息便利
            tv_empty.setVisibility(View.GONE);
            lv_system_news.setVisibility(View.VISIBLE);
            // A new adapter is built on every callback and replaces any earlier one, so no adapter
            // state carries over between results.
            NewMessageAdapter newMessageAdapter = new NewMessageAdapter(SystemNewsActivity.this,newMessageBean.getData());
            lv_system_news.setAdapter(newMessageAdapter);
            newMessageAdapter.notifyDataSetChanged();

        }else{
            // 显示没有消息
            tv_empty.setVisibility(View.VISIBLE);
            lv_system_news.setVisibility(View.GONE);
        }

    };
}
