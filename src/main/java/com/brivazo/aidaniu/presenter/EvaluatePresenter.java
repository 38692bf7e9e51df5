/*
 * Submits an evaluation of a consultation opinion and of the consultation process for an
 * IEvaluateView. After the network check it sends the consult id and the text through modelAPI.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.IEvaluateView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

public class EvaluatePresenter extends BasePresenter<IEvaluateView> {
    /**
     * 评价
     */
    public void evaluateOpinionApiPresenter(Long consultId, String evaluationn){
        if (noNetWork()){
            return;
        }else {
            modelAPI.evaluateOpinionApi(consultId, evaluationn, new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("对咨询意见书和咨询过程的评价"+s);
                    JsonObject asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                    int code = asJsonObject.get("code").getAsInt();
                    String msg = asJsonObject.get("msg").getAsString();
                    // This presenter does not branch on the code. Every parsed reply, including
                    // -3, passes its code and msg to pjSuccess, and the view decides what to do.
                    getView().pjSuccess(code, msg);
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + msg);
                    XToastUtils.error( "服务端数据异常：" + msg);
                }
            });
        }

    }
}
