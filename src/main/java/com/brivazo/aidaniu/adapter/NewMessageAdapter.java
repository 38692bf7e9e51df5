/*
 * Adapts a list of message entries to a list widget, using the item_new_msg layout for each row.
 * getView reuses the row passed in when there is one, and keeps that row's view lookups in a
 * holder stored as the view's tag. It then fills in the title, time and content and picks the icon
 * by message type.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.NewMessageBean;

import java.util.ArrayList;
import java.util.List;

public class NewMessageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Refers to the caller's list, so getCount follows any change made to it.
     */
    private List<NewMessageBean.DataBean> data_list = new ArrayList<>();

    public NewMessageAdapter(Context mContext, List<NewMessageBean.DataBean> data_list) {
        this.mContext = mContext;
        this.data_list = data_list;
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VieweHoler holer;
        // A null view means there is no row to reuse, so a new one is inflated and its holder is
        // attached as the tag; otherwise the tag set on first creation is read back.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_new_msg, null);
            holer = new VieweHoler(view);
            view.setTag(holer);
        } else {
            holer = (VieweHoler) view.getTag();
        }
        holer.title_tv.setText(data_list.get(position).getTitle());
        holer.time_tv.setText(data_list.get(position).getCTime());
        holer.content_tv.setText(data_list.get(position).getContent());
        // Type 2 gets the icon_tousu image, and every other type, for example 1, gets
        // icon_gonggao; setting the icon in both branches resets recycled rows.
        if (2 == data_list.get(position).getType()) {
            holer.iv_icon.setImageResource(R.mipmap.icon_tousu);
        } else {
            holer.iv_icon.setImageResource(R.mipmap.icon_gonggao);
        }
        return view;
    }

    class VieweHoler {
        TextView title_tv;
        TextView time_tv;
        TextView content_tv;
        ImageView iv_icon;

        VieweHoler(View v) {
            title_tv = (TextView) v.findViewById(R.id.title_tv);
            time_tv = (TextView) v.findViewById(R.id.time_tv);
            content_tv = (TextView) v.findViewById(R.id.content_tv);
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
        }
    }
}
