/*
 * Renders each string of a list as one text row in a RecyclerView, using the item_shanchang_type2
 * layout. The row count equals the list's size, and row n shows entry n.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivazo.aidaniu.R;

import java.util.List;

public class ShanChangTypeAdapter2 extends RecyclerView.Adapter<ShanChangTypeAdapter2.ViewHolder> {
    /**
     * Stored by reference from the constructor; a null list would fail as soon as getItemCount
     * reads its size.
     */
    private List<String> mDataList;
    private Context mContext;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shanchang_type;

        public ViewHolder(View view) {
            super(view);
            tv_shanchang_type = (TextView) view.findViewById(R.id.tv_shanchang_type);
        }
    }

    @Override
    public ShanChangTypeAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives correct layout params and leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shanchang_type2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every bind overwrites the text, so reused rows show only the current entry.
        holder.tv_shanchang_type.setText(mDataList.get(position));
    }

    public ShanChangTypeAdapter2(List<String> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
