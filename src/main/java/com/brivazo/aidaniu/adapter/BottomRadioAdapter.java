/*
 * Lists questions in a list widget, putting a 1-based number in its own text view beside each
 * question's text. Rows are recycled through a holder kept in the view's tag. setItembcg replaces
 * the list and records a position but does not refresh the widget.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.AnswerInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BottomRadioAdapter extends BaseAdapter {

    private Context mContext;
    private List<AnswerInfoBean> data_list = new ArrayList<>();
    //点击的位置
    private int selectPosition = -1;

    public BottomRadioAdapter(Context context, List<AnswerInfoBean> data_list) {
        this.mContext = context;
        this.data_list = data_list;
    }

    //设置选中的position
    public void setItembcg(int position, List<AnswerInfoBean> data_list) {
        // The caller must trigger a redraw itself for the new list to appear.
        selectPosition = position;
        this.data_list = data_list;
    }

    @Override
    public int getCount() {
        return data_list.size();
    }


    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        VieweHoler holer;
        // A null view means a fresh row must be inflated and its holder attached to the tag.
        // Otherwise the cached holder is reused.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_bottom_radio_list, null);
            holer = new VieweHoler(view);
            view.setTag(holer);
        } else {
            holer = (VieweHoler) view.getTag();
        }
        // The number is position plus one followed by a dot, so position 2 shows "3.".
        holer.num_tv.setText((position + 1) + ".");
        holer.tv_recommend.setText(data_list.get(position).getQuestion());
        return view;
    }

    class VieweHoler {
        TextView tv_recommend;
        TextView num_tv;

        VieweHoler(View view) {
            tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
            num_tv = (TextView) view.findViewById(R.id.num_tv);
        }
    }


}
