/*
 * Lists mediators in a list widget. Each row shows the name, a gender label, the speciality and
 * the average score, both as text and as a star rating. Its select button reports the row position
 * through the callback registered with setCallBack. Rows are recycled through a holder kept in the
 * view's tag.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetMediatorListBean;
import com.brivazo.aidaniu.ui.view.StarBar;

import java.util.ArrayList;
import java.util.List;

public class BusinessAdapter extends BaseAdapter {
    private Context mContext;

    private List<GetMediatorListBean.DataBean> data_list = new ArrayList<>();

    public BusinessAdapter(Context context, List<GetMediatorListBean.DataBean> data_list) {
        this.mContext = context;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_business_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_name.setText(data_list.get(position).getName());
        // Sex code 0 picks the first label, and any other value, for example 1 or 2, picks the
        // second.
        if (data_list.get(position).getSex() == 0) {
            holder.tv_sex.setText("性别:男");
        } else {
            holder.tv_sex.setText("性别:女");
        }
        holder.tv_speciality.setText("擅长业务:" + data_list.get(position).getSpeciality());
        // The average score arrives as text and is shown directly, then parsed for the star bar
        // below.
        holder.tv_averageScore.setText(data_list.get(position).getAverageScore());
        // The listener is replaced on every getView, so a recycled row reports the position it
        // currently shows.
        holder.tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs setCallBack to have been called, since onClickItemSelect starts out null.
                onClickItemSelect.select(position);
            }
        });
        // The score text must parse as a float; for example "4.5" sets a rating of 4.5. Null or
        // non-numeric text makes Float.parseFloat throw.
        holder.rb_appraise.setStarRating(Float.parseFloat(data_list.get(position).getAverageScore()));
        return view;
    }

    /**
     * 设置监听回调
     */
    public void setCallBack(OnClickItemSelect clickItemSelect) {
        onClickItemSelect = clickItemSelect;
    }

    //接口回调执行调用并且点击 position
    public interface OnClickItemSelect{
        void select(int position);
    }

    /**
     * Stays null until setCallBack assigns it, and is read each time a select button is tapped.
     */
    public OnClickItemSelect onClickItemSelect = null;

    class ViewHolder {
        TextView tv_select;
        TextView tv_name;
        TextView tv_sex;
        TextView tv_speciality;
        TextView tv_averageScore;
        ImageView iv_avatar;
        StarBar rb_appraise;
        ViewHolder(View view) {
            tv_select = (TextView) view.findViewById(R.id.tv_select);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_sex = (TextView) view.findViewById(R.id.tv_sex);
            tv_speciality = (TextView) view.findViewById(R.id.tv_speciality);
            tv_averageScore = (TextView) view.findViewById(R.id.tv_averageScore);
            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            rb_appraise = (StarBar) view.findViewById(R.id.rb_appraise);
        }
    }
}
