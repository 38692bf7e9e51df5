/*
 * Backs the AI consultation screen in two independent ways. share() posts the zixunAnswer text to
 * the WeChat timeline through the api field. payCaseOrderPresenter() pays a case order through
 * modelAPI and reads the reply's code: 1 hands the opinion URL to the view, -3 closes the talk
 * screen and signs the user out, and any other code does nothing. The api field must be assigned
 * before share() runs, because this class never sets it.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.GetOpinionUrlBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AIPlusTalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.ISubmissionView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * AI咨询界面
 */

public class AISubmissionPresenter extends BasePresenter<ISubmissionView> {
    public int fragmetType = 1;
    public int isPaySubmission = 0;//支付提交状态
    public IWXAPI api;
    /**
     * share() sends this text. It is public, so callers can replace it before sharing.
     */
    public String zixunAnswer = "法律咨询报告";
    public void share() {
        WXTextObject textObj = new WXTextObject(); //初始化一个WXTextObject对象，填写分享的文本内容
        textObj.text = zixunAnswer;
        WXMediaMessage msg = new WXMediaMessage(); //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        msg.mediaObject = textObj;
        msg.description = "分享"; //发送文本类型的消息时，title字段不起作用
        SendMessageToWX.Req req = new SendMessageToWX.Req();//构造一个Req
        req.transaction = String.valueOf(System.currentTimeMillis());//transaction字段用于唯一标识一个请求（必须）
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline; //分享到朋友圈
        api.sendReq(req); //调用api接口，发送数据到微信
    }

    public void payCaseOrderPresenter(long order_id){
        if (noNetWork()) return;
        modelAPI.payCaseOrderApi(order_id, new DataListener<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtil.e("支付案件应付费用==="+string);
                // The reply is parsed as raw JSON first, only to branch on code. A reply that is
                // not a success is therefore never mapped onto GetOpinionUrlBean.
                JsonObject jsonObject = new JsonParser().parse(string).getAsJsonObject();
                int code=jsonObject.get("code").getAsInt();
                if (1 == code){
                    GetOpinionUrlBean getOpinionUrlBean = new Gson().fromJson(string, GetOpinionUrlBean.class);
                    getView().getOpinionUrlView( getOpinionUrlBean.getData().getOpinionUrl());
                }else  if(-3 == code){
                    LogUtil.e(jsonObject.get("msg").getAsString());
                    // The talk screen is finished first, then the main activity switches to its
                    // logged-out view. Both screens are reached through their static getInstance()
                    // accessors, not through the view interface.
                    AIPlusTalkAdvisoryActivity.getInstance().finish();
                    AdvisoryMainActivity.getInstance().loginOutUserView();
                }
            }
            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                // A transport failure always shows this toast. A reply that arrives with an
                // unexpected code, by contrast, passes silently.
                XToastUtils.error("服务端数据异常："+msg);
            }
        });
    }


}
