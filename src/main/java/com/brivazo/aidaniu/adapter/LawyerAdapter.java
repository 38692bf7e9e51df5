/*
 * Binds lawyer records to RecyclerView cards showing title, office, description and photo. A tap
 * on a card is reported to a LawyerClickListen with the lawyer's user id and position. Text is set
 * directly in onBindViewHolder, while the photo goes through the shared background executor and
 * then back through the main-thread executor. setOnClick must be called before any card is tapped,
 * since the click handler calls the listener without checking it.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.LawyerBean;
import com.brivazo.aidaniu.executor.DefaultExecutorSupplier;
import com.brivazo.aidaniu.utils.FileUtil;

import java.util.List;

public class LawyerAdapter extends RecyclerView.Adapter<LawyerAdapter.ViewHolder> {
    private List<LawyerBean.DataBean.Lawyer> list;
    private Context mContext;
    private LawyerClickListen lawyerClickListen;
    /**
     * Receives the user_id of the tapped lawyer and the adapter position captured when that card
     * was bound.
     */
    public interface LawyerClickListen{
        void showLawyer(String userId,int position);
    }

    public void setOnClick(LawyerClickListen lawyerClickListen) {
        this.lawyerClickListen = lawyerClickListen;
    }

    public LawyerAdapter(Context mContext,List<LawyerBean.DataBean.Lawyer> list) {
        // The list is kept by reference; getItemCount reads its size, so it must not be null.
        this.list = list;
        this.mContext=mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lawyer_view, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String title = list.get(position).getTitle();
        // ASCII commas in the description become the Chinese enumeration comma, so "婚姻,继承" is
        // shown as "婚姻、继承". getDescription must not be null.
        final String describe = list.get(position).getDescription().replace(",","、");
        final String image = list.get(position).getImage();
        final String office = list.get(position).getLawname();
        final String id = list.get(position).getUser_id();
        holder.tv_title.setText(title);
        holder.tv_describe.setText(describe);
        holder.tv_office.setText(office);
        // The photo is downloaded off the main thread and set on the main thread.
        // FileUtil.setImageBitmap is given default_image as a fallback drawable. The view is tagged
        // with the photo URL, and a download that finishes after the card was rebound to another
        // lawyer is not set.
        holder.iv_lawyer.setTag(image);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = FileUtil.getBitmapFromURL(image);

                        //更新UI
                      DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                            @Override
                            public void run() {
                                // TextUtils.equals treats two nulls as equal, so a null image URL
                                // still passes this check.
                                if (TextUtils.equals(image, (String) holder.iv_lawyer.getTag())) {
                                    FileUtil.setImageBitmap(mContext,holder.iv_lawyer,bitmap,R.drawable.default_image);
                                }
                            }
                        });
                    }
                });
        // The id and position are captured at bind time, so a tap reports the record this card
        // showed when it was last bound.
        holder.ll_lawyer_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lawyerClickListen.showLawyer(id,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Static holder keeping the five views found once per created card; the photo view's tag
     * carries the URL of the pending download.
     */
    public static  class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_office;
        TextView tv_describe;
        ImageView iv_lawyer;
        RelativeLayout ll_lawyer_item;

        public ViewHolder(View view){
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_office = (TextView) view.findViewById(R.id.tv_office);
            tv_describe = (TextView) view.findViewById(R.id.tv_describe);
            iv_lawyer = (ImageView) view.findViewById(R.id.iv_lawyer);
            ll_lawyer_item = (RelativeLayout) view.findViewById(R.id.ll_lawyer_item);
        }
    }
}
