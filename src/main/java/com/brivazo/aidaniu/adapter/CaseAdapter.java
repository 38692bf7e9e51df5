/*
 * Fills a ListView of cases from a list of case beans and reuses each row's inflated views through
 * a holder kept in the row's tag. getView takes the row's title, time, status label and checkbox
 * state from the bean at that position. One adapter-wide flag, set with setShowCheckBox, decides
 * whether the checkbox is visible. The viewHolder field is shared: getView stores the current
 * row's holder there and showAndHideCheckBox then reads it, so that method must only run inside
 * getView after the holder is set.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetCaseListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件列表的adapter
 */

public class CaseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, so the adapter reads that list
     * directly and does not copy it.
     */
    private List<GetCaseListBean.DataBean> data_list = new ArrayList<>();
    ViewHolder viewHolder;
    private String title;

    public CaseAdapter(Context context, List<GetCaseListBean.DataBean> datas_list) {
        this.mContext = context;
        this.data_list = datas_list;
    }

    /**
     * Only swaps the list reference; the ListView shows the new rows once notifyDataSetChanged is
     * called on this adapter.
     */
    public void onDateChange(List<GetCaseListBean.DataBean> datas_list) {
        this.data_list = datas_list;
    }


    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public Object getItem(int position) {
        return data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 控件复用  静态内部类
     */
    public static class  ViewHolder{
        TextView tv_case_time;
        RelativeLayout ll_item_bcg;
        TextView type_tv;
        TextView title_tv;
        public CheckBox checkBox;

        ViewHolder(View v) {
            tv_case_time = (TextView) v.findViewById(R.id.tv_case_time);
            ll_item_bcg = (RelativeLayout) v.findViewById(R.id.ll_item_bcg);
            type_tv = (TextView) v.findViewById(R.id.type_tv);
            title_tv = (TextView) v.findViewById(R.id.title_tv);
            checkBox = v.findViewById(R.id.checkbox);
        }
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        View view = contentView;
        //获取缓存的view对象
        if (null == view) {
             //xml生成view
           view = View.inflate(mContext, R.layout.item_case_list, null);
            // A new row inflates the layout once and keeps its looked-up views in the tag, so
            // later reuses skip findViewById.
            viewHolder = new ViewHolder(view);
            //缓存view对象
            view.setTag(viewHolder);
        } else {
            //复用缓存的view对象
            viewHolder = (ViewHolder) view.getTag();
        }
        //条目标题判断
        if (TextUtils.isEmpty(data_list.get(position).getEntranceQuestion())){
            // A null or empty entrance question gets the fixed unclassified label instead of an
            // empty title.
            viewHolder.title_tv.setText("未分类");
        }
        else {
            title = data_list.get(position).getEntranceQuestion();

            // Titles longer than 10 characters show their first 10 characters plus "..."; a
            // 12-character title shows 13 characters, and one of exactly 10 is shown whole.
            if (title.length()>10){
//              取前十个字符以及"..."
                String pre_title = title.substring(0, 10);
                viewHolder.title_tv.setText(pre_title+"...");
            }
            else {
                viewHolder.title_tv.setText(title);
            }
        }
        //条目时间显示
        viewHolder.tv_case_time.setText(data_list.get(position).getCTime());
        //条目状态
        if(5 == data_list.get(position).getStatus()){
            // Codes 4, 5, 6, 7 and 8 each have their own label and 2 and 3 share one; any other
            // code, such as 0 or 1, falls through to the final default label.
            viewHolder.type_tv.setText("调解结束");
        }else if(6 == data_list.get(position).getStatus()) {
            viewHolder.type_tv.setText("终止诉求");
        }else if(7 == data_list.get(position).getStatus()) {
            viewHolder.type_tv.setText("律师咨询中");
        }else if(8 == data_list.get(position).getStatus()) {
            viewHolder.type_tv.setText("已完成");
        }else if(2 == data_list.get(position).getStatus()||3 == data_list.get(position).getStatus()){
            viewHolder.type_tv.setText("已出具咨询意见书");
        }else if(4 == data_list.get(position).getStatus()) {
            viewHolder.type_tv.setText("调节中");
        } else{
            viewHolder.type_tv.setText("咨询中");
        }
        //根据isChecked中的true和false来判断是否选中
        if (data_list.get(position).isChecked()){
            // Both branches set the check state, because a reused row would otherwise keep the
            // state of the item it showed before.
            viewHolder.checkBox.setChecked(true);
        }
        else {
            viewHolder.checkBox.setChecked(false);
        }
        //根据isShowCheckBox中的true和false来判断是否显示checkbox
        showAndHideCheckBox();

        return view;
    }
    /**
     * Read on every getView, so after setShowCheckBox the visible rows change only when the list
     * redraws them.
     */
    public boolean isShowCheckBox = false;

    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
    };
    private void showAndHideCheckBox() {
        if (isShowCheckBox){
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }
        else {
            // GONE, unlike INVISIBLE, takes the checkbox out of the layout, so a row with the
            // checkbox hidden keeps no empty space for it.
            viewHolder.checkBox.setVisibility(View.GONE);
        }
    }

}
