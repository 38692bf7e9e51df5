/*
 * Submits user feedback text for an IFeedbackView. With network available it calls modelAPI, then
 * acts on the reply's code: yijianFanKuiView for 1, loginOutUserView for -3, and a toast of the
 * server's msg for anything else.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.IFeedbackView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

public class FeedbackPresenter extends BasePresenter<IFeedbackView> {
    /**
     * 意见反馈
     */
    public void yijianFanKuiPresenter(String content){
        if (noNetWork()){
            return;
        }else {
            modelAPI.yijianFanKuiApi(content, new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("意见反馈="+s);
                    JsonObject asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                    // Both msg and code must be present in every reply, since msg is read before
                    // the code is checked.
                    String msg = asJsonObject.get("msg").getAsString();
                    int code = asJsonObject.get("code").getAsInt();
                    if (code==1){
                        getView().yijianFanKuiView();
                    }else if(-3 == code){
                        getView().loginOutUserView();
                    }else {
                        XToastUtils.toast(msg);
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    // Transport failures are only logged and toasted; the view gets no call.
                    LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + msg);
                    XToastUtils.error( "服务端数据异常：" + msg);
                }
            });
        }
    }
}
