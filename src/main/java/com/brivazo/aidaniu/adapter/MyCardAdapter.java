/*
 * Shows the user's cards in a RecyclerView, one row per MyCardList entry from the list given at
 * construction. Binding styles each row by the card's availability flag, fills its text fields
 * behind fixed labels, and loads the card image off the main thread. The download runs on the
 * background executor from DefaultExecutorSupplier, and the bitmap is handed to its main-thread
 * executor. There the image is set only if the row's ImageView tag still holds the same URL.
 * getImgUrl turns a relative image path into a full address before the download.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.MyCardInfoBean;
import com.brivazo.aidaniu.executor.DefaultExecutorSupplier;
import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCardAdapter extends RecyclerView.Adapter<MyCardAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list itself rather than a copy, since the constructor replaces this empty
     * list, so later changes to the caller's list show after a notify call.
     */
    private List<MyCardInfoBean.Data.MyCardList> list = new ArrayList<>();

    public MyCardAdapter(Context mContext,List<MyCardInfoBean.Data.MyCardList> list) {
        this.mContext = mContext;
        this.list=list;
    }

    @Override
    public MyCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daniu_card_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        //卡状态颜色处理
        if (list.get(position).getIsAvalible() == 1) {
            // Only a flag of exactly 1 gets the normal background and colors; any other value,
            // such as 0, takes the failure branch.
            viewHolder.cardLayout_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.my_card_bg));
            viewHolder.expiresDate.setTextColor(mContext.getResources().getColor(R.color.is_avalible));
            viewHolder.bindDate.setTextColor(mContext.getResources().getColor(R.color.is_avalible));
        } else {
            // Both branches set the background and both text colors, so a recycled row never keeps
            // the styling of the card it showed before.
            viewHolder.cardLayout_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.my_card_failure_bg));
            viewHolder.expiresDate.setTextColor(mContext.getResources().getColor(R.color.not_avalible));
            viewHolder.bindDate.setTextColor(mContext.getResources().getColor(R.color.not_avalible));
        }
        viewHolder.name.setText(list.get(position).getName());
        viewHolder.cardNum.setText(list.get(position).getCardNum());
        // Values follow fixed Chinese labels or a currency sign; for example a showMoney of 100
        // displays as ¥100.
        viewHolder.showMoney.setText("¥"+list.get(position).getShowMoney());
        viewHolder.cardTotalTimes.setText("总次数："+list.get(position).getCardTotalTimes());
        viewHolder.usedTimes.setText("已使用次数："+list.get(position).getUsedTimes());
        viewHolder.expiresDate.setText("失效时间："+list.get(position).getExpiresDate());
        viewHolder.bindDate.setText("绑卡时间："+list.get(position).getBindDate());
        //图片处理
        final String imgUrl = list.get(position).getImg().trim();
        // The tag keeps the URL of the card now bound, so a download started for an earlier card
        // does not set its image on this recycled row.
        viewHolder.img.setTag(imgUrl);
        // An empty URL starts no download, but the tag was still updated above, so a download
        // still running for this row's previous card will not set its image here.
        if (!TextUtils.isEmpty(imgUrl)) {
            Runnable backgroundRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs on the background thread so the network read does not block the UI;
                    // relative paths are resolved by getImgUrl first.
                    final Bitmap bitmap = FileUtil.getBitmapFromURL(getImgUrl(imgUrl));
                    Runnable mainThreadRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The tag is checked when the result arrives, by which time the row
                            // may have been rebound to another card.
                            if (imgUrl.equals(viewHolder.img.getTag())) {
                                FileUtil.setImageBitmap(mContext, viewHolder.img, bitmap, R.mipmap.my_card_logo);
                            }
                        }
                    };
                    // Views may only be changed on the main thread, so the bitmap is posted there
                    // instead of being set here.
                    DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(mainThreadRunnable);
                }
            };
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(backgroundRunnable);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once per inflated row so that binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cardLayout_bg;
        ImageView img;
        TextView name;
        TextView cardNum;
        TextView showMoney;
        TextView cardTotalTimes;
        TextView usedTimes;
        TextView expiresDate;
        TextView bindDate;

        public ViewHolder(View view) {
            super(view);
            cardLayout_bg = (ConstraintLayout) view.findViewById(R.id.card_layout_bg);
            img = (ImageView) view.findViewById(R.id.img);
            name = (TextView) view.findViewById(R.id.title);
            cardNum = (TextView) view.findViewById(R.id.cardID);
            showMoney = (TextView) view.findViewById(R.id.face_value);
            cardTotalTimes = (TextView) view.findViewById(R.id.total);
            usedTimes = (TextView) view.findViewById(R.id.surplus);
            expiresDate = (TextView) view.findViewById(R.id.failure_time);
            bindDate = (TextView) view.findViewById(R.id.card_bindin_time);
        }
    }

    private String getImgUrl(String url) {
        if (url.startsWith("http")) {
            return url;
        } else {
            return BuildApi.mapUrl("http://api.example/" + url);
        }
    }

}
