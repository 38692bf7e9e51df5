/*
 * Shows a list of strings as single-text RecyclerView rows inflated from item_shanchang_type. Each
 * row's text is the string at its position, and the row count is the list's size.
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

public class ShanChangTypeAdapter extends RecyclerView.Adapter<ShanChangTypeAdapter.ViewHolder> {
    /**
     * Kept by reference from the caller and must not be null, since getItemCount reads its size.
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
    public ShanChangTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shanchang_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The text is set on every bind, so a recycled row never shows an old string.
        holder.tv_shanchang_type.setText(mDataList.get(position));
    }

    public ShanChangTypeAdapter(List<String> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
