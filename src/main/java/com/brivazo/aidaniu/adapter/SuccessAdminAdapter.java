/*
 * Shows ForMediatorPersonalEvaluateBean.DataBean entries in a RecyclerView, one row each with a
 * time, a real name and an evaluation text. The constructor keeps the caller's list by reference,
 * so getItemCount and onBindViewHolder read whatever it holds when they run, and a caller that
 * changes it must notify the adapter. onCreateViewHolder inflates a row and ViewHolder looks up
 * its three TextViews once. onBindViewHolder then fills them for whichever position that row is
 * reused for.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.ForMediatorPersonalEvaluateBean;
import com.brivazo.aidaniu.utils.ButtonUtils;

import java.util.List;

public class SuccessAdminAdapter extends RecyclerView.Adapter<SuccessAdminAdapter.ViewHolder> {
    private List<ForMediatorPersonalEvaluateBean.DataBean> dataBeanList;
    private Context context;

    public SuccessAdminAdapter(Context context, List<ForMediatorPersonalEvaluateBean.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row's XML layout params are
        // resolved against the RecyclerView, which then attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_success_list_admin, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.cTime.setText(dataBeanList.get(position).getCTime());
        holder.name_tv.setText(dataBeanList.get(position).getRealName());
        // Blank content skips parsing. Otherwise it must be a JSON object string whose "content"
        // member holds the text to show. The text is cleared first, so a reused row with no text
        // does not keep the previous row's.
        holder.content_tv.setText("");
        if(!ButtonUtils.isBlank(dataBeanList.get(position).getContent())){
            JsonParser parser = new JsonParser();
            // Malformed text makes parse throw, and the cast fails if the JSON is not an object;
            // for example {"content":"Good"} shows Good.
            JsonObject jsonObject = (JsonObject) parser.parse(dataBeanList.get(position).getContent());
            String contentStr = jsonObject.get("content").getAsString();
            if (!ButtonUtils.isBlank(contentStr)) {
                holder.content_tv.setText(contentStr);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView cTime, content_tv, name_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cTime = itemView.findViewById(R.id.date_tv);
            content_tv = itemView.findViewById(R.id.content_tv);
            name_tv = itemView.findViewById(R.id.name_tv);

        }
    }
}
