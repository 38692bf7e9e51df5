/*
 * Wallet top-up and card binding. showPayTypeBottomView opens a bottom sheet that shows payCash
 * and stores the user's pay-type choice in payTypeRadio. On confirm it turns payCash into cents
 * and calls createOrderPresenter, which parses the reply into a bean chosen by pay type. payCash
 * must be set before the sheet opens, since both the label and the order amount read it.
 * bindDaNiuCard posts a card number and password and reports the result by code.
 */
package com.brivazo.aidaniu.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loonggg.bottomsheetpopupdialoglib.ShareBottomPopupDialog;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.CreateOrderBean;
import com.brivazo.aidaniu.bean.CreateOrderWx2Bean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.IRechargeView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

import java.text.DecimalFormat;

/**
 * 钱包充值
 */
public class RechargePresenter extends BasePresenter<IRechargeView> {

    //可选择的支付方式
    public int payTypeRadio = 2;
    //需要的支付金额
    public double payCash = 0;

    /**
     * "0.00" always prints two decimals and keeps a leading zero: 12.5 shows as "12.50", and 0.5
     * shows as "0.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");


    /**
     * 创建订单
     */
    public void createOrderPresenter(int amount, String payType) {

        // Without a network no order is created and no view method runs.
        if (noNetWork()) {
            return;
        }

        // Amounts from the bottom sheet arrive in cents, so a payCash of 12.5 is sent as 1250.
        modelAPI.createOrderApi(amount, payType, new DataListener<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("创建订单" + result);
                JsonObject jostatus = new JsonParser().parse(result).getAsJsonObject();
                // Only code is read up front; msg is read later and only on the -3 branch.
                int code = jostatus.get("code").getAsInt();

                Gson gson = new Gson();
                if (1 == code) {//返回码成功
                    // The bean type comes from the payType that was sent, not from payTypeRadio,
                    // which the pay sheet may have reset meanwhile: "1" gives CreateOrderBean, "2"
                    // gives CreateOrderWx2Bean.
                    switch (payType) {
                        case "1":
                            CreateOrderBean createOrderBean = gson.fromJson(result, CreateOrderBean.class);
                            getView().createOrderBeanView(createOrderBean);
                            break;
                        case "2":
                            CreateOrderWx2Bean createOrderwx2Bean = gson.fromJson(result, CreateOrderWx2Bean.class);
                            getView().createOrderWx2View(createOrderwx2Bean);
                            break;
                    }


                } else if (-3 == code) {//用户身份异常
                    // For -3 the view's singleLogin is called after logging. Codes other than 1
                    // and -3, and payType strings other than "1" and "2", reach no view method.
                    String msg = jostatus.get("msg").getAsString();
                    LogUtil.e(msg);
                    getView().singleLogin();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                XToastUtils.error("服务端数据异常：" + msg);
            }
        });


    }


    /**
     * 底部支付类型
     */
    public void showPayTypeBottomView(Context context, RelativeLayout relativeLayout) {
        // Each opening resets the choice to 2, so a pick from an earlier sheet does not carry
        // over. Confirm uses 2 unless the radio group changes it.
        payTypeRadio = 2;

        View dialogView = LayoutInflater.from(context).inflate(R.layout.recharge_bottom_pay_type_view, null);
        final ShareBottomPopupDialog shareBottomPopupDialog = new ShareBottomPopupDialog(context, dialogView);
        //显示
        shareBottomPopupDialog.showPopup(relativeLayout);


        TextView tv_recharge_cash_number = (TextView) dialogView.findViewById(R.id.tv_recharge_cash_number);
        decimalFormat.format(payCash);
        // The label shows the same payCash that the confirm button later charges.
        tv_recharge_cash_number.setText(decimalFormat.format(payCash));
        //关闭
        LinearLayout ll_back = (LinearLayout) dialogView.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only dismisses the sheet; no order is sent and payTypeRadio keeps its
                // value.
                shareBottomPopupDialog.dismiss();
            }
        });

        Button btn_recharge_bottom = (Button) dialogView.findViewById(R.id.btn_recharge_bottom);
        btn_recharge_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payCash and payTypeRadio are read at click time, so a choice made while the
                // sheet was open takes effect.
                shareBottomPopupDialog.dismiss();

                //金额转换为分，四舍五入避免浮点误差
                int payCashReal = (int) Math.round(payCash * 100);

                // Rounding matters here: 0.29 * 100 is 28.999999999999996 as a double, which a
                // plain cast would cut to 28, while Math.round gives 29. payTypeRadio 1 sends "1",
                // 2 sends "2", and any other value sends no order.
                switch (payTypeRadio) {
                    case 1:
                        createOrderPresenter(payCashReal, "1");
                        break;
                    case 2:
                        createOrderPresenter(payCashReal, "2");
                        break;
                }

            }
        });


        //选择支付类型
        RadioGroup payWay_choose_bottom = (RadioGroup) dialogView.findViewById(R.id.payWay_choose_bottom);
        payWay_choose_bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these two radio ids change payTypeRadio, and their values 1 and 2 match the
                // cases of the confirm switch.
                switch (checkedId) {
                    case R.id.alipay_bottom:
                        //支付宝
                        payTypeRadio = 1;
                        break;
                    case R.id.weChat_bottom:
                        //微信
                        payTypeRadio = 2;
                        break;
                }
            }
        });

        RadioButton alipay_bottom = (RadioButton) dialogView.findViewById(R.id.alipay_bottom);

    }

    /**
     * 绑定大牛卡
     */
    public void bindDaNiuCard(String cardno, String pass) {
        // Without a network the card is not bound and the view is not told.
        if (noNetWork()) {
            return;
        }

        modelAPI.bindDaNiuCard(cardno, pass, new DataListener<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("绑定大牛卡结果：" + result);

                // code and msg are both read before branching, so a reply missing either field
                // stops here.
                JsonObject jostatus = new JsonParser().parse(result).getAsJsonObject();
                int code = jostatus.get("code").getAsInt();
                String msg = jostatus.get("msg").getAsString();

                // Code 1 calls bindCard, -3 logs and calls the view's loginOutUserView, and any
                // other code toasts the server's msg.
                if (1 == code) {
                    getView().bindCard();

                } else if (-3 == code) {
                    LogUtil.e(msg);
                    getView().loginOutUserView();

                } else {
                    XToastUtils.toast(msg);
                }


            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                // The failure toast names the card binding so it can be told apart from other
                // payment errors.
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                XToastUtils.error("绑定大牛卡,服务端数据异常：" + msg);
            }
        });


    }


}
