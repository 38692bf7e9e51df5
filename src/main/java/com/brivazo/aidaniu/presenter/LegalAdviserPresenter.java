/*
 * Requests the legal-adviser list and routes the reply by its numeric code field. Code 1 parses
 * the whole body into GetLegalAdviserBean2 for the view, -3 calls loginOutUserView on
 * AdvisoryMainActivity's shared instance, and any other code toasts the server's msg.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.GetLegalAdviserBean2;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.ILegalAdviserView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

/**
 * 法律顾问
 */
public class LegalAdviserPresenter extends BasePresenter<ILegalAdviserView> {

     /**
      * 获取法律顾问列表
      */
     public void getLegalAdviserPresenter(){

          // When noNetWork() reports true, this returns before any request, so no callback runs
          // and the view receives nothing.
          if(noNetWork()){
               return;
          }

          modelAPI.getLegalAdviserApi(new DataListener<String>() {
               @Override
               public void onSuccess(String result) {
                    LogUtil.e("获取法律顾问列表=="+result);
                    // The body is parsed twice: once as a generic tree to read msg and code, then,
                    // only for code 1, as the typed bean. Both fields must be present for these
                    // get calls to succeed.
                    JsonObject jostatus = new JsonParser().parse(result).getAsJsonObject();
                    String msg = jostatus.get("msg").getAsString();
                    int code = jostatus.get("code").getAsInt();

                    Gson gson = new Gson();
                    if(1==code){
                         GetLegalAdviserBean2 getLegalAdviserBean = gson.fromJson(result,GetLegalAdviserBean2.class);
                         getView().getLegalAdviserView(getLegalAdviserBean);

                    } else if (-3 == code) {
                         AdvisoryMainActivity.getInstance().loginOutUserView();
                    } else {
                         XToastUtils.toast(msg);
                    }
               }

               @Override
               public void onFailure(Throwable throwable, String msg) {
                    // A transport failure is only logged and toasted; the view is not told.
                    LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                    XToastUtils.error("服务端数据异常：" + msg);
               }
          });


     }


}
