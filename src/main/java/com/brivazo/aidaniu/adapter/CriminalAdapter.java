/*
 * Shows the children of the first entry in the given list as icon tiles with names in a
 * RecyclerView and reports a tapped tile's name through OnItemClickListener. Each bind resolves
 * the icon URLs and starts a background fetch. The bitmap is then set on the main thread only if
 * the holder still shows that URL. Entries after the first in childrenBeanList are never read.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.CategoriListDetailsBean;
import com.brivazo.aidaniu.executor.DefaultExecutorSupplier;
import com.brivazo.aidaniu.utils.FileUtil;

import java.util.List;

/**
 * 刑事区域的adapter
 */

public class CriminalAdapter extends RecyclerView.Adapter<CriminalAdapter.ViewHolder> {
    private int size;

    /**
     * Only element 0 is used and its children are the rows, so the list must hold at least one
     * entry whenever RecyclerView asks for the count.
     */
    private List<CategoriListDetailsBean.DataBean.Children> childrenBeanList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;


    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public CriminalAdapter(Context context, List<CategoriListDetailsBean.DataBean.Children> childrenBeanList) {
        this.childrenBeanList = childrenBeanList;
        this.mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_criminal_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The name and both icon URLs are read first and made final so the background tasks and
        // the click listener can use them; getImgUrl completes relative icon paths.
        final String name = childrenBeanList.get(0).getChildren().get(position).getName().trim();
        final String imageUrl = getImgUrl(childrenBeanList.get(0).getChildren().get(position).getIcon().trim());
        final String imageFocusUrl = getImgUrl(childrenBeanList.get(0).getChildren().get(position).getIconFocus().trim());


        if (childrenBeanList.get(0).getChildren().size() < 1)
            holder.tv_scenes_name.setVisibility(View.GONE);
        else {
            holder.tv_scenes_name.setVisibility(View.VISIBLE);
        }
        int nameSize = name.length();
        // "空" hides only the icon; the name view stays.
        if (name.equals("空")) {
            holder.iv_scenes_photo.setVisibility(View.GONE);
        } else {
            holder.iv_scenes_photo.setVisibility(View.VISIBLE);
        }
        // A name over five characters, for example six, is shown on two lines at 150 pixels wide
        // and 9sp; a name of five or fewer only gets its text set.
        if (nameSize > 5) {
            holder.tv_scenes_name.setText(name);
            holder.tv_scenes_name.setLines(2);
            holder.tv_scenes_name.setWidth(150);
            holder.tv_scenes_name.setTextSize(9);
        } else if (nameSize <= 5) {
            holder.tv_scenes_name.setText(name);
        }
        // The bitmaps are fetched over the network on a background thread. The ImageView is then
        // set on the main thread, because views may only be touched there. The tag keeps the URL of
        // the item now bound, so a fetch that ends after the holder was rebound is not set.
        holder.iv_scenes_photo.setTag(imageUrl);
        // The tag is set before the task starts, so a later bind of this holder replaces it before
        // any older fetch can finish.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        FileUtil.getBitmapFromURL(imageFocusUrl);
                        final Bitmap bitmap = FileUtil.getBitmapFromURL(imageUrl);

                        DefaultExecutorSupplier.getInstance().forMainThreadTasks()
                                .execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (imageUrl.equals(holder.iv_scenes_photo.getTag())) {
                                            FileUtil.setImageBitmap(mContext, holder.iv_scenes_photo, bitmap, R.drawable.default_image);
                                        }
                                    }
                                });

                    }
                });

        // position is captured at bind time. The name passed on is the untrimmed one from the
        // list, unlike the trimmed name shown.
        holder.ll_item_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(holder.ll_item_layout, childrenBeanList.get(0).getChildren().get(position).getName());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the first entry's children on every call, so changes to that list show at the
        // next notify.
        size = childrenBeanList.get(0).getChildren().size();
        return size;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_scenes_photo;
        TextView tv_scenes_name;
        LinearLayout ll_item_layout;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_scenes_photo = (ImageView) itemView.findViewById(R.id.iv_scenes_photo);
            tv_scenes_name = (TextView) itemView.findViewById(R.id.tv_scenes_name);
            ll_item_layout = (LinearLayout) itemView.findViewById(R.id.rl_item_layout);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String name);
    }

    /**
     * A url starting with "http", which also covers "https", is used as is. Any other value, such
     * as "img/a.png", gets the fixed base address put in front of it.
     */
    private String getImgUrl(String url) {
        if (url.startsWith("http")) {
            return url;
        } else {
            return "http://api-consult.example/" + url;
        }
    }


}
