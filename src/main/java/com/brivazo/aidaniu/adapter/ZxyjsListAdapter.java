/*
 * Lists ListOpinionBean.DataBean entries as rows with a title, a time and a radio button, and
 * marks at most one position as selected. That position lives in currentItem, which starts at 0
 * and changes only through setCheckBox. getView checks the radio button and picks the highlighted
 * background for the matching row, and unchecks every other row and gives it the plain background.
 * setCheckBox does not refresh the list, so a new selection shows only once rows are rebound, for
 * example after notifyDataSetChanged.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.ListOpinionBean;
import com.brivazo.aidaniu.utils.ButtonUtils;

import java.util.List;

/**
 * 咨询意见书列表适配器
 */
public class ZxyjsListAdapter extends BaseAdapter {
    private List<ListOpinionBean.DataBean> mDataBeanList;
    private Context mContext;
    /**
     * Any value outside 0 to getCount() minus 1, such as -1, matches no position, so no row is
     * shown as selected.
     */
    private int currentItem = 0;//当前条目

    public void setCheckBox(int currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * 列表数据初始化
     */
    public ZxyjsListAdapter(Context context, List<ListOpinionBean.DataBean> dataBeanList) {
        mContext = context;
        mDataBeanList = dataBeanList;
    }

    @Override
    public int getCount() {
        return mDataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_list_zxyjs, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A blank question falls back to the fixed title, so a recycled row never keeps another
        // entry's text.
        if (!ButtonUtils.isBlank(mDataBeanList.get(position).getEntranceQuestion())) {
            viewHolder.tv_name.setText(mDataBeanList.get(position).getEntranceQuestion());
        }else{
            viewHolder.tv_name.setText("咨询意见书");
        }

        viewHolder.time_tv.setText(mDataBeanList.get(position).getCTime());
        // Both branches set the check state and the background, since a reused row may arrive in
        // either state; with currentItem 2, only row 2 gets ghls_item_h_bg.
        if (currentItem == position) {
            viewHolder.check_box.setChecked(true);
            viewHolder.rl_item_select.setBackgroundResource(R.drawable.ghls_item_h_bg);
        }else{
            viewHolder.check_box.setChecked(false);
            viewHolder.rl_item_select.setBackgroundResource(R.drawable.ghls_item_w_bg);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView tv_name;
        public RadioButton check_box;
        RelativeLayout rl_item_select;
        public TextView time_tv;
        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            check_box = (RadioButton) view.findViewById(R.id.check_box);
            rl_item_select = (RelativeLayout) view.findViewById(R.id.rl_item_select);
        }
    }
}
