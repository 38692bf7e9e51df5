/*
 * Shows a list of strings as single-choice rows in a ListView. The row whose index equals
 * currentItem gets a checked radio button and a highlighted background. setCheckBox only stores
 * the new index, so the caller has to refresh the list, for example with notifyDataSetChanged, for
 * the mark to move.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivazo.aidaniu.R;

import java.util.List;

public class GhlvListAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> mDataBeanList;

    /**
     * Starts at 3, so the fourth row is marked until setCheckBox is called; with fewer than four
     * strings no row is marked.
     */
    private  int currentItem = 3;
    public GhlvListAdapter(Context context,List<String> mineMenuList) {
        this.mContext = context;
        this.mDataBeanList = mineMenuList;

    }

    public void setCheckBox(int i){
        currentItem = i;
    }

    @Override
    public int getCount() {
        return mDataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the string itself, so callers can read the chosen text by position.
        return mDataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_list_ghls, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(mDataBeanList.get(position));
        // Both branches set the radio state and the background, so a recycled row never keeps the
        // mark of the row it showed before.
        if(currentItem == position){
            holder.check_box.setChecked(true);
            holder.rl_item_select.setBackgroundResource(R.drawable.ghls_item_h_bg);
        }else{
            holder.check_box.setChecked(false);
            holder.rl_item_select.setBackgroundResource(R.drawable.ghls_item_w_bg);
        }

        return convertView;
    }

    public class ViewHolder {

        public TextView tv_name;

        public RadioButton check_box;

        LinearLayout rl_item_select;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            check_box = (RadioButton) view.findViewById(R.id.check_box);
            rl_item_select = (LinearLayout) view.findViewById(R.id.rl_item_select);
        }

    }
}
