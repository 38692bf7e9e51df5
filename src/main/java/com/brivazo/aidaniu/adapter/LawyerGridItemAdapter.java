/*
 * Fills a grid with one text cell per string in the given list. getCount and getItem read that
 * list directly. getView inflates item_shanchang_type only when no recycled cell is offered,
 * caches its TextView in a ViewHolder stored as the view's tag, and on every bind just resets the
 * text.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.aidaniu.R;

import java.util.List;

/**
 * 律师标签网格：每个标签一格（item_shanchang_type）。列表按引用保存，不能为 null。
 */
public class LawyerGridItemAdapter extends BaseAdapter {

    /**
     * Edits the caller makes to this list are seen by the next getCount or getView call, and the
     * list's order decides which cell shows which string.
     */
    private List<String> mDataList;
    private Context mContext;

    public LawyerGridItemAdapter(List<String> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to its string only while the list is
        // not reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no recycled cell; otherwise the holder set as tag below is
        // reused, which saves a findViewById on every bind.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_shanchang_type, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_shanchang_type.setText(mDataList.get(position));
        return view;
    }

    class ViewHolder {
        TextView tv_shanchang_type;

        ViewHolder(View view) {
            tv_shanchang_type = (TextView) view.findViewById(R.id.tv_shanchang_type);
        }
    }
}
