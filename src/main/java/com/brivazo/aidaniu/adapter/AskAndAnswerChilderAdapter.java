/*
 * Renders child question-and-answer categories in a RecyclerView, with the same display and click
 * contract as the top-level category list. Each name is shortened for display, while a tap passes
 * the category id and full, untruncated name to the registered listener. isCommon is always false
 * here. setOnItemClickListener must be called before any tap, since the handler calls the listener
 * directly.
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

public class AskAndAnswerChilderAdapter extends RecyclerView.Adapter<AskAndAnswerChilderAdapter.ViewHolder> {

    private Context mContext;
    private List<CategoryBeanDetails.Data.QaCategoryList> childrenBeanList;
    private int size;
    /**
     * Overwritten on every bind, so after binding it only reflects the last row bound, not any
     * particular visible row.
     */
    private String QcSname;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receivers get the id and name straight from the bean. The false isCommon flag marks this
         * row as a category rather than a common question.
         */
        void onItemClick(View view, String qcSid, String qcSname, boolean isCommon);
    }


    public AskAndAnswerChilderAdapter(Context context, List<CategoryBeanDetails.Data.QaCategoryList> childrenBeanList) {
        this.mContext = context;
        this.childrenBeanList = childrenBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_askandanswer_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        QcSname = childrenBeanList.get(position).getQcSname();
        // The name must be non-null. Lengths above 16 show 16 characters plus "...", and lengths 6
        // to 16 show only 5 characters plus "...". For example, an 8-character name appears as its
        // first 5 characters followed by "...". Names of 5 characters or fewer are shown as they
        // are.
        int qcSname_conut = QcSname.length();
        if (qcSname_conut > 16) {
            holder.tv_name.setText(QcSname.substring(0, 16) + "...");
        } else if (qcSname_conut > 5) {
            holder.tv_name.setText(QcSname.substring(0, 5) + "...");
        } else {
            holder.tv_name.setText(childrenBeanList.get(position).getQcSname());
        }
        holder.ll_top_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click reports the position captured when the row was bound, reading the id
                // and full name again from the list.
                mOnItemClickListener.onItemClick(holder.ll_top_view, childrenBeanList.get(position).getQcSid(), childrenBeanList.get(position).getQcSname(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Refreshes the size field from the list on every call before returning it.
        size = childrenBeanList.size();
        return size;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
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
