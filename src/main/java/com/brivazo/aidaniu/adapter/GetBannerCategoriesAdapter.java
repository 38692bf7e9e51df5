/*
 * Binds category entries to RecyclerView cells that show a name, a count of people asking and an
 * icon loaded through the Universal Image Loader singleton. Tapping a cell hands that entry to
 * Events.onClickBannerMenuItem. The adapter holds the list by reference and reports its size as
 * the item count.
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
import com.brivazo.aidaniu.bean.GetBannerCategoriesBean;
import com.brivazo.aidaniu.utils.Events;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GetBannerCategoriesAdapter extends RecyclerView.Adapter<GetBannerCategoriesAdapter.ViewHolder>{
    private List<GetBannerCategoriesBean.DataBean.ChildrenBean> childrenBeanList;
    private Context mContext;

    public GetBannerCategoriesAdapter(List<GetBannerCategoriesBean.DataBean.ChildrenBean> childrenBeanList, Context mContext) {
        this.childrenBeanList = childrenBeanList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false gives the item the parent's layout
        // params, while the RecyclerView itself attaches the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advisory_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_aix_broad_name.setText(childrenBeanList.get(position).getName());
        // adviceNum is concatenated directly, so a count of 12 reads "12人正在问".
        holder.tv_six_broad_number.setText(childrenBeanList.get(position).getAdviceNum() + "人正在问");
        ImageLoader.getInstance().displayImage(childrenBeanList.get(position).getIcon(), holder.iv_six_broad_phonto);
        // The listener captures the position of this bind, and the entry passed on click is looked
        // up by that index when the tap happens.
        holder.ll_scenes_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        Events.onClickBannerMenuItem(childrenBeanList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return childrenBeanList.size();
    }

    /**
     * Static, so it holds no reference to the adapter; the four views are looked up once per
     * created cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_aix_broad_name;

        ImageView iv_six_broad_phonto;

        TextView tv_six_broad_number;

        LinearLayout ll_scenes_click;



        public ViewHolder(View view){
            super(view);
            tv_aix_broad_name = (TextView) view.findViewById(R.id.tv_aix_broad_name);
            iv_six_broad_phonto = (ImageView) view.findViewById(R.id.iv_six_broad_phonto);
            tv_six_broad_number = (TextView) view.findViewById(R.id.tv_six_broad_number);
            ll_scenes_click = (LinearLayout) view.findViewById(R.id.ll_scenes_click);
        }
    }
}
