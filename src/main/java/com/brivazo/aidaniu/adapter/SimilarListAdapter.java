/*
 * Lists similar items as numbered, clickable rows and caps long lists. With more than nine entries
 * and mOpen false, as it starts, only nine rows are counted, and the row at position 8 is given
 * the see-more view type. Each click passes the row's string to the listener set through
 * setOnItemClickListener.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;

import java.util.List;

public class SimilarListAdapter extends RecyclerView.Adapter<SimilarListAdapter.ViewHolder> {
    private Context mContext;
    private List<String> dataList;
    private boolean mOpen = false;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SEE_MORE = 1;
    private static final int TYPE_HIDE = 2;

    /**
     * Must be set before any row is clicked, as onClick calls it without a null check.
     */
    private OnItemClickListion mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListion onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_similar;
        LinearLayout ll_similar_item;

        public ViewHolder(View view) {
            super(view);
            tv_similar = (TextView) view.findViewById(R.id.tv_similar);
            ll_similar_item = (LinearLayout) view.findViewById(R.id.ll_similar_item);
        }
    }

    public SimilarListAdapter(Context mContext, List<String> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // With nine or fewer entries every row is normal; for example five entries give five
        // normal rows.
        if (dataList.size() <= 9) {
            return TYPE_NORMAL;
        }
        // When open, the extra row at index size, one past the last entry, gets the hide type;
        // with 12 entries, positions 0 to 11 are normal and 12 is hide.
        if (mOpen) {
            if (position == dataList.size()) {
                return TYPE_HIDE;
            } else {
                return TYPE_NORMAL;
            }
        }else{
            // When closed, index 8, the ninth and last counted row, carries the see-more type.
            if (position == 8) {
                return TYPE_SEE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, since viewType is not read here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_similarlist_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows are numbered from 1, so position 8 shows as 9、 followed by its entry.
        holder.tv_similar.setText((position + 1) + "、" + dataList.get(position));
        holder.ll_similar_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(holder.ll_similar_item,dataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows.
        if (dataList == null || dataList.size() == 0) {
            return 0;
        }
        if (dataList.size() > 9) {
            // A long list shows nine rows when closed, and when open shows each entry plus one
            // extra row.
            return mOpen ? dataList.size() + 1 : 9;
        }
        return dataList.size();
    }

    public interface OnItemClickListion{
        void onItemClick(View view, String content);
    }

}
