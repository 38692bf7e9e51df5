/*
 * Receives the intents the WeChat SDK sends back to the app. handleIntent parses each one and
 * calls onReq or onResp, and an intent it can't handle closes the screen at once. A successful
 * authorization response stores its code in Global and posts it as a sticky CodeWXEntryBean; every
 * response then closes the screen.
 */
package com.brivazo.aidaniu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivazo.aidaniu.bean.CodeWXEntryBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.utils.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：授权登录返回的 code 交给登录页（LandActivity），分享等其它返回直接关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument turns on the SDK's signature check for this API instance.
        api = WXAPIFactory.createWXAPI(this, Global.WX_APP_ID, true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest callback when this instance is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not processed; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.e("微信返回：type=" + resp.getType() + " errCode=" + resp.errCode);
        // 用户同意授权时才有 code；登录页可能在后台被回收重建，所以用粘性事件，登录页用完即移除
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Global.Code_WXEntry = ((SendAuth.Resp) resp).code;  // 绑定手机号时要用
            CodeWXEntryBean bean = new CodeWXEntryBean();
            bean.setCodeWX(Global.Code_WXEntry);
            EventBus.getDefault().postSticky(bean);
        }
        finish();
    }
}
