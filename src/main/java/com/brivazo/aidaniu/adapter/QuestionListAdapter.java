/*
 * Lists questions from AnswerInfoBean entries as rows numbered from 1. A holder cached in each
 * row's tag lets reused rows skip view lookups.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.AnswerInfoBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends BaseAdapter {
    private Context mContext;
    private List<AnswerInfoBean> data_list = new ArrayList<>();
    private int selectPosition = -1;

    public QuestionListAdapter(Context mContext, List<AnswerInfoBean> data_list) {
        this.mContext = mContext;
        this.data_list = data_list;
    }

    /**
     * Replaces the list and stores a position but does not refresh the widget, so the caller has
     * to call notifyDataSetChanged for the new list to be drawn.
     */
    public void setItembcg(int position, List<AnswerInfoBean> data_list) {
        this.selectPosition = position;
        this.data_list = data_list;
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VieweHoler holer;
        // A holder is inflated and tagged only when no row is passed in; a reused row gives back
        // its stored holder.
        if (view == null) {
            view = View.inflate(mContext, R.layout.list_question_item, null);
            holer = new VieweHoler(view);
            view.setTag(holer);
        } else {
            holer = (VieweHoler) view.getTag();
        }
        // Numbering is 1-based with a Chinese enumeration comma: position 0 holding question X
        // shows as 1、X.
        holer.tv_recommend.setText((position + 1) + "、" + data_list.get(position).getQuestion());

        return view;
    }

    class VieweHoler {
        TextView tv_recommend;

        VieweHoler(View v) {
            tv_recommend = (TextView) v.findViewById(R.id.tv_recommend);
        }
    }
}
