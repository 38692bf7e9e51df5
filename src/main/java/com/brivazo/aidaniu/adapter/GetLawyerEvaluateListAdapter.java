/*
 * Shows lawyer evaluations in a ListView. Each record's content field holds JSON text, which
 * getView parses with Gson into PingjiaContentBean. The parsed text is shown together with the
 * signed years and the creation time. The constructor also fills formattingTime with
 * ToolsUtil.getCurrentYear and converts it with ToolsUtil.dateToStamp into the public timeStamp
 * field. Rows are recycled through a holder kept in the view tag.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.util.ToolsUtil;
import com.google.gson.Gson;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetLawyerEvaluateListBean;
import com.brivazo.aidaniu.bean.PingjiaContentBean;
import com.brivazo.aidaniu.ui.view.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class GetLawyerEvaluateListAdapter extends BaseAdapter{

    private Context mContext;

    private List<GetLawyerEvaluateListBean.DataBean> mDataBeanList = new ArrayList<>();
    public String formattingTime = null;// 格式化后的时间
    public String timeStamp = null;// 转时间戳

    public GetLawyerEvaluateListAdapter(Context context, List<GetLawyerEvaluateListBean.DataBean> dataBeanList) {
        this.mContext = context;
        // The list is kept by reference, and getCount calls size() on it, so it must not be null.
        this.mDataBeanList = dataBeanList;
        // 转时间戳
        formattingTime = ToolsUtil.getCurrentYear();
        try {
            timeStamp = ToolsUtil.dateToStamp(formattingTime);
        } catch (ParseException e) {
            // If parsing fails, timeStamp stays null.
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return mDataBeanList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated only when no recycled view is given. The three text fields are then
        // rewritten on every call, so a reused row shows only this record.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_pingjia_lvshi_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String content = mDataBeanList.get(position).getContent();
        Gson gson = new Gson();
        // content must hold a JSON object matching PingjiaContentBean. A malformed string makes
        // fromJson throw JsonSyntaxException, and a null or empty string yields null, on which
        // getContent would throw.
        PingjiaContentBean pcb = gson.fromJson(content,PingjiaContentBean.class);

        holder.tv_lvshi_pingjia_content.setText(pcb.getContent());
        // years sits between the two fixed strings, so 3 reads "累积签约3年".
        holder.tv_lvshi_pingjia_year.setText("累积签约"+mDataBeanList.get(position).getYears()+"年");
        holder.tv_lvshi_pingjia_time.setText(mDataBeanList.get(position).getCTime());

        return convertView;
    }


    /**
     * Holds the views of one item_pingjia_lvshi_list row, found once when the row is inflated.
     */
    class ViewHolder {

        TextView tv_lvshi_pingjia_content;

        TextView tv_lvshi_pingjia_year;

        CircleImageView tv_pingjiazhe_touxiang;

        TextView tv_lvshi_pingjia_time;

        ViewHolder(View view){
            tv_lvshi_pingjia_content = view.findViewById(R.id.tv_lvshi_pingjia_content);
            tv_lvshi_pingjia_year = view.findViewById(R.id.tv_lvshi_pingjia_year);
            tv_pingjiazhe_touxiang = view.findViewById(R.id.tv_pingjiazhe_touxiang);
            tv_lvshi_pingjia_time = view.findViewById(R.id.tv_lvshi_pingjia_time);
        }
    }
}
