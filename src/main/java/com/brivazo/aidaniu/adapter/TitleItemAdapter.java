/*
 * Supplies an AdapterView with one row per GetBannerCategoriesBean.DataBean, showing the entry's
 * name as a title and its children in a MyGridView inside the row. getView reuses row views
 * through the convertView tag, which carries the ViewHolder made when the row was first inflated.
 * On every call it also gives the inner grid a new ChilderItemAdapter for the current position.
 * The outer list is kept by reference, so getCount and getView see later changes to it.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetBannerCategoriesBean;
import com.brivazo.aidaniu.ui.view.MyGridView;

import java.util.List;

public class TitleItemAdapter extends BaseAdapter {
    private List<GetBannerCategoriesBean.DataBean> childrenBeanList;
    private Context mContext;

    public TitleItemAdapter(List<GetBannerCategoriesBean.DataBean> childrenBeanList, Context mContext) {
        this.childrenBeanList = childrenBeanList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return childrenBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return childrenBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleItemAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_childer_title_view, parent, false);
            holder = new TitleItemAdapter.ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.recycler_view = convertView.findViewById(R.id.recycler_view);
            convertView.setTag(holder);
        } else {
            holder = (TitleItemAdapter.ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(childrenBeanList.get(position).getName());
        // Built anew on each call, recycled rows included, so the grid never keeps a previous
        // position's children.
        ChilderItemAdapter itemAdapter = new ChilderItemAdapter(childrenBeanList.get(position).getChildren(), mContext);
        holder.recycler_view.setAdapter(itemAdapter);
        return convertView;
    }

    public static class ViewHolder {
        TextView tv_title;
        MyGridView recycler_view;
    }
}
