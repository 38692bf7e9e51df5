/*
 * Fetches a lawyer order's opinion URL, reports a share to the backend, and builds a WeChat image
 * share request. The two network methods return at once when noNetWork() is true. Each parses the
 * response with Gson into GetOpinionUrlBean and branches on its code: 1 is success, and -3 logs
 * the user out through the static AdvisoryMainActivity instance and closes TalkAdvisoryActivity.
 * share depends on the public api field, which must be assigned before it is called.
 */
package com.brivazo.aidaniu.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetOpinionUrlBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.TalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.interfaces.ISubmissionView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xuexiang.xui.utils.ResUtils;

public class SubmissionPresenter extends BasePresenter<ISubmissionView> {
    /**
     * Public and not read anywhere in this class; the view or its owner sets and reads it.
     */
    public int fragmetType = 1;
    public int isPaySubmission = 0;

    /**
     * Default title text; nothing in this class changes it.
     */
    public String zixunAnswer = "法律咨询报告";
    /**
     * Holds the last URL returned with code 1, and stays null until then.
     */
    public String opinionUrl;



    /**
     * 获取案件律师建议书URl
     */
    public void payCaseOrderPresenter(long lawyerOrderId) {
        if (noNetWork()) return;
        modelAPI.payCaseOrderApi(lawyerOrderId,
                new DataListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.e("支付案件应付费用===" + response);
                        GetOpinionUrlBean bean = new Gson().fromJson(response, GetOpinionUrlBean.class);
                        if (1 == bean.getCode()) {
                            // The view is called before opinionUrl is stored, so code the view
                            // runs during getOpinionUrlView still sees the previous value of the
                            // field.
                            getView().getOpinionUrlView(bean.getData().getOpinionUrl());
                            opinionUrl = bean.getData().getOpinionUrl();
                        } else if (-3 == bean.getCode()) {
                            LogUtil.e(bean.getMsg());
                            // Both static getInstance() calls are used unconditionally, so this
                            // branch expects both activities to have live instances.
                            AdvisoryMainActivity.getInstance().loginOutUserView();
                            TalkAdvisoryActivity.getInstance().finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        LogUtil.e("error,throwable:" + error.getMessage() + ",msg:" + msg);
                        // On transport failure only a toast is shown, and opinionUrl keeps its old
                        // value.
                        XToastUtils.error("服务端数据异常：" + msg);
                    }
                });
    }

    /**
     * Has no initializer here, so share dereferences whatever the owner assigned; it must be set
     * first.
     */
    public IWXAPI api;

    public void share(int shareTpye) {
        // Decodes the bundled app-download image on every call, so each share builds a new Bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(ResUtils.getResources(), R.mipmap.daniu_app_download_ic);
        //图片
        WXImageObject wxImageObject = new WXImageObject(bitmap);
        //构造WXMediaMessage对象
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        //将创建的WXImageObject对象
        wxMediaMessage.mediaObject = wxImageObject;
        //构造分享请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //用于唯一标识一个请求
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        // A value of 1 selects the Moments timeline; any other value, such as 0 or 2, sends to a
        // chat session.
        if (1 == shareTpye) {
            //分享到朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            //分享到微信朋友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        // The boolean returned by sendReq is ignored, so a share that fails to launch goes
        // unreported.
        api.sendReq(req);
    }

    /**
     * 分享次数回调
     */
    public void wxShare(int typeId) {
        if (noNetWork()) return;
        // The case id comes from the static Global.CaseId_Talk rather than a parameter, so it
        // reports against whichever case the talk screen last stored.
        modelAPI.sharedNumApi(Global.CaseId_Talk, typeId,
                new DataListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.e("更新分享次数===" + response);
                        GetOpinionUrlBean bean = new Gson().fromJson(response, GetOpinionUrlBean.class);
                        // The success branch is empty, so a share count update with code 1 has no
                        // visible effect.
                        if (1 == bean.getCode()) {
                        } else if (-3 == bean.getCode()) {
                            LogUtil.e(bean.getMsg());
                            AdvisoryMainActivity.getInstance().loginOutUserView();
                            TalkAdvisoryActivity.getInstance().finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        LogUtil.e("error,throwable:" + error.getMessage() + ",msg:" + msg);
                        XToastUtils.error("服务端数据异常：" + msg);
                    }
                });
    }
}
