/*
 * Binds a list of app entries to RecyclerView rows. Each row shows a title and an image that is
 * fetched off the main thread. onBindViewHolder turns the entry's category text into a jump type
 * and attaches a click handler that hands the entry and that jump type to the registered listener.
 * It then starts the image fetch through the shared executor supplier. The listener must be set
 * with setOnItemClickListener before any row is tapped, because the click handler calls it
 * directly.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.AppListBean;
import com.brivazo.aidaniu.executor.DefaultExecutorSupplier;
import com.brivazo.aidaniu.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.VieweHoler> {


    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list reference, and getItemCount
     * and onBindViewHolder read the entries from that reference.
     */
    private List<AppListBean.Data.ArchivesList> data_list = new ArrayList<>();

    public AppAdapter(Context context, List<AppListBean.Data.ArchivesList> data_list) {
        this.mContext = context;
        this.data_list = data_list;
    }

    @Override
    public VieweHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new VieweHoler(view);
    }

    public interface OnItemClickListen {
        /**
         * jumpType is 1 for category "h5", 2 for category "app", and 0 for any other category or
         * an empty one.
         */
        void onItemClick(View view, int position, AppListBean.Data.ArchivesList values, int jumpType);
    }

    private OnItemClickListen mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListen onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final VieweHoler holder, final int position) {
        final String imageUrl = data_list.get(position).getImage();
        String title = data_list.get(position).getTitle();
        String categorys = data_list.get(position).getCategorys();
        // Stays 0 when categorys is null, empty or unrecognised. The match is case-sensitive, so
        // "app" gives 2 while "App" or "H5" give 0.
        int jumpType = 0;
        if (!TextUtils.isEmpty(categorys)) {
            if (categorys.equals("h5")) {
                jumpType = 1;
            } else if (categorys.equals("app")) {
                jumpType = 2;
            }
        }
        holder.tv_app_name.setText(title);
        // A final copy is needed so the anonymous click handler can capture the value chosen
        // above.
        final int jumpTypeNum = jumpType;
        holder.ll_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position and entry captured at bind time, so the listener receives the
                // same entry whose title this row shows.
                mOnItemClickListener.onItemClick(holder.ll_app, position, data_list.get(position), jumpTypeNum);
            }
        });
        // The bitmap is fetched on a background thread, then applied on the main thread, because
        // views may only be changed there. The view is tagged with the URL so that a fetch that
        // finishes after the holder was rebound to another entry leaves the image alone.
        holder.iv_app_image.setTag(imageUrl);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap image = FileUtil.getBitmapFromURL(imageUrl);
                DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(imageUrl, (String) holder.iv_app_image.getTag())) {
                            FileUtil.setImageBitmap(mContext, holder.iv_app_image, image, R.mipmap.logo_ai_daniu);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return data_list.size();
    }

    /**
     * Looks up the row's image, title and clickable container once per inflated view, so rebinding
     * a recycled row needs no further findViewById calls.
     */
    class VieweHoler extends RecyclerView.ViewHolder {
        ImageView iv_app_image;
        TextView tv_app_name;
        LinearLayout ll_app;
        VieweHoler(View view) {
            super(view);
            iv_app_image = (ImageView) view.findViewById(R.id.iv_app_image);
            tv_app_name = (TextView) view.findViewById(R.id.tv_app_name);
            ll_app = (LinearLayout) view.findViewById(R.id.ll_app);
        }
    }
}
