/*
 * Binds lawyer entries to RecyclerView rows inflated from lawyer_item_list. Each bind sets the
 * name, company and reply count, and loads the head image through Universal Image Loader. It then
 * builds a nested grid adapter from the lawyer's pipe-separated labels and wires the phone text to
 * place a call. The list passed to the constructor is used directly and is read again when the
 * phone text is clicked.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.LawyerListBean;
import com.brivazo.aidaniu.ui.view.MyGridView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class RlvLawyerItemAdapter extends RecyclerView.Adapter<RlvLawyerItemAdapter.ViewHolder> {
    private List<LawyerListBean.DataBean> childrenBeanList;
    private Context mContext;

    /**
     * Static, so holders keep no reference to the adapter; the views are looked up once per
     * inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView head_iv;
        TextView tv_address;
        TextView reply_num;
        MyGridView gv_title;
        TextView tv_phone;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            head_iv = (ImageView) view.findViewById(R.id.iv_head);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            reply_num = (TextView) view.findViewById(R.id.reply_num);
            gv_title = (MyGridView) view.findViewById(R.id.gv_title);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);

        }
    }

    public RlvLawyerItemAdapter(List<LawyerListBean.DataBean> childrenBeanList, Context mContext) {
        this.childrenBeanList = childrenBeanList;
        this.mContext = mContext;
    }

    @Override
    public RlvLawyerItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lawyer_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_name.setText(childrenBeanList.get(position).getRealname());
        holder.tv_address.setText(childrenBeanList.get(position).getCompanyName());
        // Shows the count between fixed labels; a reply count of 5 gives 回答 5个.
        holder.reply_num.setText("回答 " + childrenBeanList.get(position).getReplyNum() + "个");
        // The head image is requested on every bind, so a recycled row gets the current lawyer's
        // picture.
        ImageLoader.getInstance().displayImage(childrenBeanList.get(position).getHeadImage(), holder.head_iv);
        if (!ButtonUtils.isBlank(childrenBeanList.get(position).getLabels())) {
            // split takes a regex, so the pipe is escaped; a labels value of a|b|c yields three
            // grid cells, and because split drops trailing empty pieces, a|b| yields two.
            String[] labelArray = childrenBeanList.get(position).getLabels().split("\\|");
            List<String> labelList = Arrays.asList(labelArray);
            // A new grid adapter is built on each bind and wraps the fixed-size list returned by
            // Arrays.asList.
            LawyerGridItemAdapter labelAdapter = new LawyerGridItemAdapter(labelList, mContext);
            holder.gv_title.setAdapter(labelAdapter);
            labelAdapter.notifyDataSetChanged();
        } else {
            // Blank labels: a recycled row must not keep the previous lawyer's label grid.
            holder.gv_title.setAdapter(null);
        }
        holder.tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call is placed only when isFastTimeClick returns true.
                if (ButtonUtils.isFastTimeClick()) {
                    // Reads the list at click time, using the position captured when this row was
                    // bound.
                    ButtonUtils.callPhone(mContext, childrenBeanList.get(position).getPhoneNum());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return childrenBeanList.size();
    }

}
