/*
 * Supplies one image tile per consult type to an adapter view, loading each type's icon by URL
 * with Glide into the ImageView of a reused holder.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.CaseConsultBean;

import java.util.List;

/**
 * 案件名称的adapter
 */

public class CaseConsultAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference and read directly by getCount and getView, so a change in its size must be
     * followed by notifying the adapter.
     */
    private List<CaseConsultBean.ConsultTypeBean> data_list;

    public CaseConsultAdapter(Context context, List<CaseConsultBean.ConsultTypeBean> datas_list) {
        this.mContext = context;
        this.data_list = datas_list;
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public Object getItem(int position) {
        return data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * 控件复用 创建内部类
     */
    class VieweHoler {
        ImageView item_iv;

        VieweHoler(View v) {
            //初始化控件
            item_iv = (ImageView) v.findViewById(R.id.item_iv);
        }

    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        View view  = contentView;
        //获取view对象
        VieweHoler vieweHoler;
        if (null == view) {
            view = View.inflate(mContext, R.layout.case_consult_item,null);
            // The holder is stored in the view's tag so a recycled view reaches its ImageView
            // without another lookup.
            vieweHoler = new VieweHoler(view);
            view.setTag(vieweHoler);
        }
        else {
            vieweHoler = (VieweHoler) view.getTag();
        }
//        给Imageview设置图片
        Glide.with(mContext).load(data_list.get(position).getIcon().trim()).apply(RequestOptions.placeholderOf(R.mipmap.ease_sned_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(vieweHoler.item_iv);

        // The view is returned at once and Glide sets the icon later. The URL is trimmed first, so
        // surrounding spaces are not part of the request. The placeholder avatar shows while the
        // image loads, and DiskCacheStrategy.ALL keeps both the source and the resized image on
        // disk for later rows.
        return view;
    }
}
