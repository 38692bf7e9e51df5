/*
 * Handles the WeChat SDK's payment-result intent. handleIntent parses it into onResp, which posts
 * a WechatPaymentNoticeBean on a successful payment, shows a short failure toast on any other
 * result, and ignores other response types. The screen always closes afterwards, and intents the
 * SDK can't handle close it immediately.
 */
package com.brivazo.aidaniu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.WechatPaymentNoticeBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调（微信 SDK 支付结束后启动本页）：支付成功发 WechatPaymentNoticeBean，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Global.WX_APP_ID);
        //不是微信的回调则直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest result intent when this instance is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // errStr may be null, in which case it is logged as "null".
        LogUtil.e("微信支付结果：" + resp.errCode + " " + resp.errStr);
        // Any errCode other than ERR_OK, including a user cancel, takes the toast branch.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                //非粘性：等待结果的页面（WebActivity / RechargeActivity）都在栈里且已注册
                EventBus.getDefault().post(new WechatPaymentNoticeBean());
            } else {
                XToastUtils.toast(getString(R.string.pay_failed));
            }
        }
        finish();
    }
}
