/*
 * Shows a list of sub-category entries, each with a name and an icon, and passes a tap on an entry
 * to Events.onClickBannerMenuItem with that entry's bean. Rows are inflated with the parent's
 * context and reused through a tagged holder. Icons are loaded by the Universal Image Loader
 * singleton.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetBannerCategoriesBean;
import com.brivazo.aidaniu.utils.Events;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 子分类列表的adapter
 */

public class ChilderItemAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount and getView read the caller's list directly.
     */
    private List<GetBannerCategoriesBean.DataBean.ChildrenBean> childrenBeanList;
    private Context mContext;

    public ChilderItemAdapter(List<GetBannerCategoriesBean.DataBean.ChildrenBean> childrenBeanList, Context context) {
        this.childrenBeanList = childrenBeanList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return childrenBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return childrenBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public static class ViewHolder {
        TextView tv_aix_broad_name;
                ImageView iv_six_broad_phonto;
        LinearLayout ll_scenes_click;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        View view = contentView;
        ViewHolder viewHolder;
        if (view == null) {
            // Inflating against the parent with attachToRoot false keeps the row's XML layout
            // params without adding it to the parent, which the list does itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.childer_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_aix_broad_name = (TextView) view.findViewById(R.id.tv_aix_broad_name);
            viewHolder.iv_six_broad_phonto = (ImageView) view.findViewById(R.id.iv_six_broad_phonto);
            viewHolder.ll_scenes_click = (LinearLayout) view.findViewById(R.id.ll_scenes_click);
            view.setTag(viewHolder);
        } else {
            //获取View相关联的ViewHolder
            viewHolder = (ViewHolder) view.getTag();
        }
        //回填数据
        viewHolder.tv_aix_broad_name.setText(childrenBeanList.get(position).getName());
        // The Universal Image Loader singleton must already be initialised with a configuration
        // before the first row binds.
        ImageLoader.getInstance().displayImage(childrenBeanList.get(position).getIcon(), viewHolder.iv_six_broad_phonto);
        // A new listener is set on every bind, so a reused row reports the entry at its current
        // position, not the one it was first created for.
        viewHolder.ll_scenes_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up when the tap happens, so it reflects the list's contents
                // at that moment.
                Events.onClickBannerMenuItem(childrenBeanList.get(position));
            }
        });
        return view;
    }
}
