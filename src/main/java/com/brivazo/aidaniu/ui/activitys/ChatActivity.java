/*
 * Shows a chat-style list: five sample messages are built into mDatas, wrapped in a ChatLVAdapter
 * and attached to the ListView. Each press of the add button appends one more sample message and
 * refreshes the list. The list and the adapter are shared between onCreate and the click handler,
 * so the adapter must exist before the first click.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.ChatLVAdapter;
import com.brivazo.aidaniu.bean.ChatItemBean;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends Activity {
    private Button btn_add;
    private ListView mLv;
    private List<ChatItemBean> mDatas;
    private ChatLVAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        mLv = (ListView) findViewById(R.id.lv_content);
        btn_add = (Button) findViewById(R.id.btn_add);

        // The handler reads mDatas and mAdapter, which are assigned only further down; this works
        // because clicks are delivered only after onCreate has returned.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatItemBean chatItemBean = new ChatItemBean();
                chatItemBean.setType(2);
                chatItemBean.setContent("测试！");
                chatItemBean.setAvatar(BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher));
                mDatas.add(chatItemBean);
                // Passes mDatas, now one item longer, back to the adapter and then notifies it, so
                // the list redraws with the appended row at the end.
                mAdapter.setChatLVAdapter(mDatas);
                mAdapter.notifyDataSetChanged();
            }
        });

        // initData must run before the adapter is built, because the adapter is given mDatas,
        // which is null until initData creates it.
        initData();

        mAdapter = new ChatLVAdapter(this,mDatas);
        mLv.setAdapter(mAdapter);

    }

    /**
     * Builds a new list of five messages whose types run 1, 2, 1, 2, 2. Each message decodes the
     * launcher bitmap separately as its avatar.
     */
    private void initData() {
        mDatas = new ArrayList<>();

        ChatItemBean chatItemBean0 = new ChatItemBean();
        chatItemBean0.setType(1);
        chatItemBean0.setContent("早啊！");
        chatItemBean0.setAvatar(BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher));


        ChatItemBean chatItemBean1 = new ChatItemBean();
        chatItemBean1.setType(2);
        chatItemBean1.setContent("早！一大早找我有啥事？");
        chatItemBean1.setAvatar(BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher));

        ChatItemBean chatItemBean2 = new ChatItemBean();
        chatItemBean2.setType(1);
        chatItemBean2.setContent("没事就不能找你谈情说爱吗？也没什么事，看你有没有在撸代码。");
        chatItemBean2.setAvatar(BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher));

        ChatItemBean chatItemBean3 = new ChatItemBean();
        chatItemBean3.setType(2);
        chatItemBean3.setContent("算了吧，别找我！我害怕。");
        chatItemBean3.setAvatar(BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher));

        ChatItemBean chatItemBean4 = new ChatItemBean();
        chatItemBean4.setType(2);
        chatItemBean4.setContent("都被代码撸惨了，我哪敢一早起来找虐。");
        chatItemBean4.setAvatar(BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher));

        // Added in display order, so index 0 is the top row.
        mDatas.add(chatItemBean0);
        mDatas.add(chatItemBean1);
        mDatas.add(chatItemBean2);
        mDatas.add(chatItemBean3);
        mDatas.add(chatItemBean4);
    }
}
