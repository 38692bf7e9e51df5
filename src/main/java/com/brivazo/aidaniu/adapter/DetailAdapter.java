/*
 * Turns a list of wallet records into ListView rows that show a label, a signed amount, a status
 * and the record's time. getView reads payType and type of each GetWalletDetailsBean.DataBean in
 * two passes. The first pass sets the label, and for payType 4 also the amount and status. The
 * second pass sets the money amount and status for every other payType. Rows are recycled through
 * a holder kept in the view's tag, and the list given to the constructor is kept by reference, so
 * changes to it show once the adapter is notified.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetWalletDetailsBean;
import com.brivazo.aidaniu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument, which must not be null because getCount calls size()
     * on it.
     */
    private List<GetWalletDetailsBean.DataBean> data_list = new ArrayList<>();
    private Context mContext;

    public DetailAdapter(Context context,List<GetWalletDetailsBean.DataBean> data){
        this.mContext = context;
        this.data_list = data;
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
    public boolean isEnabled(int position) {
        // Returning false for each position makes every row non-clickable and non-selectable, so
        // the list only displays records.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VieweHoler vieweHoler;
        // A new row is inflated and its holder created only when no recycled view is passed in.
        // Otherwise the holder stored in the tag is reused, which is why the text fields below are
        // rewritten on each call.
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.item_detail_list, null);
            vieweHoler = new VieweHoler(convertView);
            convertView.setTag(vieweHoler);
        }else{
            vieweHoler = (VieweHoler) convertView.getTag();
        }

        // First the label is picked from payType (1, 2, 3 or 4) and type; a cancelled order (type 3)
        // takes the label of the payment it cancels. For payType 4 this block also sets the amount
        // and status, because that kind is counted in 次 rather than in money.
        if(data_list.get(position).getPayType() == 1){
            switch (data_list.get(position).getType()){
                case 1:
                    vieweHoler.tv_pay_type.setText("支付宝充值");
                    break;

                case 2:
                case 3:
                    vieweHoler.tv_pay_type.setText("支付宝付");
                    break;
            }
        }else if(data_list.get(position).getPayType() == 2){

            switch (data_list.get(position).getType()){
                case 1:
                    vieweHoler.tv_pay_type.setText("微信充值");
                    break;

                case 2:
                case 3:
                    vieweHoler.tv_pay_type.setText("微信支付");
                    break;
            }
        }else if(data_list.get(position).getPayType() == 3){

            switch (data_list.get(position).getType()){
                case 1:
                    vieweHoler.tv_pay_type.setText("大牛卡充值");
                    break;

                case 2:
                case 3:
                    vieweHoler.tv_pay_type.setText("大牛卡支付");
                    break;
            }
        }else if(data_list.get(position).getPayType() == 4){

            switch (data_list.get(position).getType()){
                case 1:
                    vieweHoler.tv_pay_type.setText("大牛卡绑卡");
                    vieweHoler.tv_pay_amount.setText("+"+data_list.get(position).getTimeNum()+"次");
                    vieweHoler.tv_pay_status.setText("绑卡成功");
                    break;

                case 2:
                    vieweHoler.tv_pay_type.setText("大牛卡支付");
                    vieweHoler.tv_pay_amount.setText("-"+data_list.get(position).getTimeNum()+"次");
                    vieweHoler.tv_pay_status.setText("支付成功");
                    break;

                case 3:
                    vieweHoler.tv_pay_type.setText("大牛卡支付");
                    vieweHoler.tv_pay_amount.setText("");
                    vieweHoler.tv_pay_status.setText("取消订单");
                    break;
            }
        }

        // Money kinds: amountFen is in fen, so multiplying by 0.01 gives yuan before
        // Utils.keepTwoDigits formats it; for example 1250 becomes 12.5. Type 1 is shown as income
        // with "+¥" and type 2 as a payment with "-¥". Any other type, including a cancelled
        // order, also gets "-¥" together with the cancelled status.
        if(data_list.get(position).getPayType() != 4){
            if(data_list.get(position).getType() == 1){
                vieweHoler.tv_pay_amount.setText("+"+"¥"+ Utils.keepTwoDigits(data_list.get(position).getAmountFen() * 0.01));
                vieweHoler.tv_pay_status.setText("充值成功");
            }else if(data_list.get(position).getType() == 2){
                vieweHoler.tv_pay_amount.setText("-"+"¥"+ Utils.keepTwoDigits(data_list.get(position).getAmountFen() * 0.01));
                vieweHoler.tv_pay_status.setText("支付成功");
            }else{
                vieweHoler.tv_pay_amount.setText("-"+"¥"+ Utils.keepTwoDigits(data_list.get(position).getAmountFen() * 0.01));
                vieweHoler.tv_pay_status.setText("取消订单");
            }
        }
        // CTime is shown as the string the record carries, with no reformatting.
        vieweHoler.tv_pay_time.setText(data_list.get(position).getCTime());

        return convertView;
    }

    /**
     * Caches the four TextViews of one inflated item_detail_list row, so getView does not search
     * the view tree on each call.
     */
    class VieweHoler{

        TextView tv_pay_status;

        TextView tv_pay_amount;

        TextView tv_pay_time;

        TextView tv_pay_type;



        VieweHoler(View view){
            tv_pay_status =  view.findViewById(R.id.tv_pay_status);
            tv_pay_amount = view.findViewById(R.id.tv_pay_amount);
            tv_pay_time = view.findViewById(R.id.tv_pay_time);
            tv_pay_type = view.findViewById(R.id.tv_pay_type);
        }
    }
}
