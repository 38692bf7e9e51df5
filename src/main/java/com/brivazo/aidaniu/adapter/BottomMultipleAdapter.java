/*
 * Shows a numbered list of questions in a list widget with a checkbox icon per row. Each icon
 * follows that item's own isCheck flag, so any number of rows can appear checked at once. Rows are
 * recycled through a holder stored in the view's tag. setItembcg replaces the list and records a
 * position without redrawing.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.AnswerInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BottomMultipleAdapter extends BaseAdapter {

    private Context mContext;
    private List<AnswerInfoBean> data_list = new ArrayList<>();
    //点击的位置
    private int selectPosition = -1;

    public BottomMultipleAdapter(Context context, List<AnswerInfoBean> data_list) {
        this.mContext = context;
        this.data_list = data_list;
    }

    //设置选中的position
    public void setItembcg(int position, List<AnswerInfoBean> data_list) {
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
        // Inflates a new row and stores its holder only when no recycled view is offered.
        // Otherwise it reuses the holder from the tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_bottom_multiple_list, null);
            holer = new VieweHoler(view);
            view.setTag(holer);
        } else {
            holer = (VieweHoler) view.getTag();
        }
        // Numbering is 1-based and follows the position. Position 0 shows "1、" followed by the
        // question and position 4 shows "5、".
        holer.tv_recommend.setText(((position + 1) + "、") + data_list.get(position).getQuestion());
        // The icon is set in both branches, so a recycled row cannot keep a previous item's
        // checked state.
        if (data_list.get(position).isCheck()) {
            holer.chcek_iv.setImageResource(R.mipmap.bg_checkbox_checked);
        } else {
            holer.chcek_iv.setImageResource(R.mipmap.bg_checkbox_normal);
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
