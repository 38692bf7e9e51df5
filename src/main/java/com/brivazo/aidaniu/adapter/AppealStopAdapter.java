/*
 * Feeds a list of appeal reasons to a list widget, showing each reason's text beside a radio icon.
 * The icon is chosen from that item's own check flag. getView reuses recycled rows through a
 * holder kept in the view's tag. setItembcg swaps in a new list, so the displayed selection comes
 * from whichever beans are marked checked.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.AppealStopReasonBean;

import java.util.List;

public class AppealStopAdapter extends BaseAdapter {

    private Context mContext;
    private int selectPosition = -1;
    private List<AppealStopReasonBean.DataBean> data_list;
    public AppealStopAdapter(Context context, List<AppealStopReasonBean.DataBean> reasonList) {
        this.mContext = context;
        this.data_list = reasonList;
    }

    /**
     * Replaces the list reference and records the position, but does not ask the widget to redraw.
     */
    public void setItembcg(int position, List<AppealStopReasonBean.DataBean> reasonList) {
        selectPosition = position;
        this.data_list = reasonList;
    }

    @Override
    public int getCount() {
        return data_list.size();
    }


    @Override
    public Object getItem(int i) {
        return data_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        VieweHoler holer;
        // A null view means no recycled row is available, so a new one is inflated and its holder
        // is stored in the tag. Otherwise the holder is read back from the recycled view's tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.appeal_stop_item, null);
            holer = new VieweHoler(view);
            view.setTag(holer);
        } else {
            holer = (VieweHoler) view.getTag();
        }
        holer.tv_recommend.setText(data_list.get(position).getReason());
        // Both branches set the icon, so a recycled row never keeps the previous item's selected
        // or unselected image.
        if (data_list.get(position).isCheck()) {
            holer.chcek_iv.setImageResource(R.mipmap.rechaarge_pay_radio_blue_xuanzhong);
        } else {
            holer.chcek_iv.setImageResource(R.mipmap.rechaarge_pay_radio_grey_meixuanzhong);
        }
        return view;
    }

    class VieweHoler {
        TextView tv_recommend;
        ImageView chcek_iv;

        VieweHoler(View view) {
            tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
            chcek_iv =  (ImageView) view.findViewById(R.id.chcek_iv);
        }
    }
}
