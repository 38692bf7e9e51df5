/*
 * Tops up the wallet through Alipay or WeChat Pay, or binds a card, on one screen. onCreate picks
 * the panel from the "isBindCard" extra, prefills any passed amount, registers for EventBus events
 * and the WeChat API, and wires the buttons. The recharge button validates the amount, stores it
 * in the presenter and opens the pay-type sheet. The order then comes back through
 * createOrderBeanView for Alipay or createOrderWx2View for WeChat. The Alipay result is handled in
 * place, the WeChat result arrives as a WechatPaymentNoticeBean event, and both end in paySuccess.
 * Card binding ends in bindCard, which likewise asks the wallet to refresh and closes the page.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.CreateOrderBean;
import com.brivazo.aidaniu.bean.CreateOrderWx2Bean;
import com.brivazo.aidaniu.bean.RefreshCashBean;
import com.brivazo.aidaniu.bean.WechatPaymentNoticeBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.presenter.RechargePresenter;
import com.brivazo.aidaniu.ui.interfaces.IRechargeView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包充值 / 绑定大牛卡（extra isBindCard 为 true 时显示绑卡面板，否则显示充值面板）
 */
public class RechargeActivity extends MVPActivity<IRechargeView, RechargePresenter> implements IRechargeView {

    RelativeLayout rl_recharge;       //根布局，支付方式弹框的锚点
    EditText ed_recharge_amount;      //充值金额（元）
    EditText ed_card_number;          //大牛卡卡号
    EditText ed_card_password;        //大牛卡密码
    //微信支付
    private IWXAPI api;

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        StatusBarUtil.setTextDark(this, true);
        // Guarded because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        regToWx();

        boolean isBindCard = getIntent().getBooleanExtra("isBindCard", false);
        rl_recharge = findViewById(R.id.rl_recharge);
        ed_recharge_amount = findViewById(R.id.ed_recharge_amount);
        ed_card_number = findViewById(R.id.ed_card_number);
        ed_card_password = findViewById(R.id.ed_card_password);
        LinearLayout ll_recharge_cash = findViewById(R.id.ll_recharge_cash);
        LinearLayout ll_bind_card = findViewById(R.id.ll_bind_card);
        TextView tv_recharge_title = findViewById(R.id.tv_recharge_title);
        // Only one of the two panels is ever visible, and the title follows the same flag.
        ll_recharge_cash.setVisibility(isBindCard ? View.GONE : View.VISIBLE);
        ll_bind_card.setVisibility(isBindCard ? View.VISIBLE : View.GONE);
        tv_recharge_title.setText(isBindCard ? "绑定大牛卡" : "充值");

        //RechargeOneActivity 带来的金额
        int rechargeCash = getIntent().getIntExtra("rechargeCash", 0);
        // Only a positive amount is prefilled; 0, the default when the extra is missing, leaves
        // the field empty.
        if (rechargeCash > 0) ed_recharge_amount.setText(String.valueOf(rechargeCash));

        TitleBar mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //可选金额：选中后填入金额输入框
        RadioGroup rg_recharge_amount = findViewById(R.id.rg_recharge_amount);
        rg_recharge_amount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                if (rb != null && rb.isChecked()) {
                    // The amount is taken from the button's tag, so each preset button must carry
                    // its value as a tag. Clearing the group passes -1, which finds no view; that
                    // is why null is checked.
                    ed_recharge_amount.setText(String.valueOf(rb.getTag()));
                }
            }
        });

        //立即充值：选择支付方式
        Button btn_recharge = findViewById(R.id.btn_recharge);
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cash;
                try {
                    // Whole yuan only. "50" gives 50, while "", "50.5" or a number too big for an
                    // int throw and become 0. Anything below 1, negatives included, is then
                    // refused with a toast.
                    cash = Integer.parseInt(ed_recharge_amount.getText().toString().trim());
                } catch (NumberFormatException e) {
                    cash = 0;
                }
                if (cash < 1) {
                    XToastUtils.toast("请输入充值金额");
                    return;
                }
                // The presenter keeps this amount for the order it creates after the user picks a
                // pay type.
                mPresenter.payCash = cash;
                mPresenter.showPayTypeBottomView(RechargeActivity.this, rl_recharge);
            }
        });

        //绑定大牛卡
        Button btn_bind_card = findViewById(R.id.btn_bind_card);
        btn_bind_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardNo = ed_card_number.getText().toString().trim();
                String pass = ed_card_password.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(pass)) {
                    XToastUtils.toast("请输入卡号和密码");
                    return;
                }
                mPresenter.bindDaNiuCard(cardNo, pass);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register. Once this page is destroyed, a WeChat notice is no longer
        // delivered to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 腾讯微信支付
     */
    private void regToWx() {
        // Sets api, which createOrderWx2View relies on. The true argument asks the SDK to check
        // the app signature, and the app id must be registered before sendReq is used.
        api = WXAPIFactory.createWXAPI(this, Global.WX_APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(Global.WX_APP_ID);
    }

    /**
     * 支付宝下单成功：拉起支付宝（必须异步调用）
     */
    @Override
    public void createOrderBeanView(CreateOrderBean orderBean) {
        // The signed order string from the server is passed to Alipay unchanged.
        final String orderInfo = orderBean.getData().getSecretKey();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user leaves the Alipay screen, which is why it runs on
                // its own thread; the second argument makes Alipay show its loading indicator.
                PayTask alipay = new PayTask(RechargeActivity.this);
                final Map<String, String> result = alipay.payV2(orderInfo, true);
                // Toasts and finish must run on the main thread, so the result is handed back
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayResult payResult = new PayResult(result);
                        // resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                            paySuccess();
                        } else {
                            XToastUtils.toast(getString(R.string.pay_failed));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 微信下单成功：拉起微信支付，结果由 WXPayEntryActivity 发 WechatPaymentNoticeBean 回来
     */
    @Override
    public void createOrderWx2View(CreateOrderWx2Bean orderWx2Bean) {
        // Without WeChat installed, no request is sent and the user only sees a toast.
        if (!api.isWXAppInstalled()) {
            LogUtil.e("请检查是否安装微信应用程序");
            XToastUtils.toast(getResources().getString(R.string.wx_is_not_install));
            return;
        }
        // All the signing fields come from the server's order; only the app id, the partner id and
        // the fixed package value are set on the client.
        PayReq request = new PayReq();
        request.appId = Global.WX_APP_ID;
        request.partnerId = Global.PARTNER_ID;
        request.prepayId = orderWx2Bean.getData().getOrder().getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = orderWx2Bean.getData().getOrder().getNoncestr();//随机字符串
        request.timeStamp = orderWx2Bean.getData().getOrder().getTimestamp();//时间戳
        request.sign = orderWx2Bean.getData().getOrder().getSign();//签名
        api.sendReq(request);
    }

    /**
     * 微信支付成功的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WechatPaymentNoticeBean noticeBean) {
        // The event is received on the main thread, so paySuccess can touch the UI directly. Any
        // such event that arrives while this page is registered counts as success.
        paySuccess();
    }

    /**
     * 充值成功：通知钱包刷新余额
     */
    private void paySuccess() {
        XToastUtils.toast("充值成功");
        // The event is sticky, so a wallet screen that registers later still receives the refresh;
        // finish comes only after the post.
        EventBus.getDefault().postSticky(new RefreshCashBean());
        finish();
    }

    /**
     * 绑卡成功：余额变了，通知钱包刷新
     */
    @Override
    public void bindCard() {
        XToastUtils.toast("绑定成功");
        EventBus.getDefault().postSticky(new RefreshCashBean());
        finish();
    }

    @Override
    public void loginOutUserView() {
        LogUtil.e("RechargeActivity 登录账户异常");
        // Clears the stay-logged-in flag and then sends the user to one-key login; this page is
        // not finished and stays underneath.
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        switchActivity();
    }

    /**
     * Handled exactly like loginOutUserView: the flag is cleared and the login page opens.
     */
    @Override
    public void singleLogin() {
        LogUtil.e("RechargeActivity 登录账户异常");
        //需要重新登录
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        switchActivity();
    }

    /**
     * Login is started without waiting for a result, so nothing on this page reacts once the user
     * has logged in again.
     */
    private void switchActivity() {
        startActivity(new Intent(this, OneKeyLoginActivity.class));
    }

    @Override
    public void getResult(int result) {

    }

    @Override
    public void fetchedData(String data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
