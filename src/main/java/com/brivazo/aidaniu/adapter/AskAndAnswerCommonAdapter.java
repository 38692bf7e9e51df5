/*
 * Lists common questions as RecyclerView rows and shows each question's text in full. A tap sends
 * the question's id and text with isCommon set to true, so a receiver shared with the category
 * adapters can tell these rows apart. It inflates its own row layout but looks up the same three
 * view ids as the category adapters. A listener must be set before rows are tapped.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.CategoryBeanDetails;

import java.util.List;

public class AskAndAnswerCommonAdapter extends RecyclerView.Adapter<AskAndAnswerCommonAdapter.ViewHolder> {

    private Context mContext;
    private List<CategoryBeanDetails.Data.QaList> qaLists;
    private int size;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * Unlike the category adapters, the second value is the question text itself.
         */
        void onItemClick(View view, String qaSid, String qaSquestion, boolean isCommon);
    }


    public AskAndAnswerCommonAdapter(Context context, List<CategoryBeanDetails.Data.QaList> qaLists) {
        this.mContext = context;
        this.qaLists = qaLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_tv_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The question text is set without truncation, unlike the category names.
        holder.tv_name.setText(qaLists.get(position).getQaSquestion());
        holder.ll_top_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The true flag tells the shared receiver that qaSid identifies a question rather
                // than a category.
                mOnItemClickListener.onItemClick(holder.ll_top_view, qaLists.get(position).getQaSid(), qaLists.get(position).getQaSquestion(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Updates the size field from the list on each count request.
        size = qaLists.size();
        return size;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_top_view;
        ImageView iv_folder;
        TextView tv_name;

        public ViewHolder(View view) {
            super(view);
            ll_top_view = (LinearLayout) view.findViewById(R.id.ll_top_view);
            iv_folder = (ImageView) view.findViewById(R.id.iv_folder);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

}
