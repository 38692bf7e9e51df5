/*
 * Fetches the top-level categories via getCaseConsultApi. Code 1 parses CaseConsultBean and passes
 * it to the view's getBanner, and -3 logs msg and calls loginOutUserView on AdvisoryMainActivity's
 * shared instance.
 */
package com.brivazo.aidaniu.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.CaseConsultBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.IOneTypeView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

/**
 * 一级分类
 */
public class OneTypePresenter extends BasePresenter<IOneTypeView> {

     /**
      * 获取大类
      */
     public void getSixCategoriesPresenter() {

          // Without a network nothing is requested and getBanner is never called.
          if (noNetWork()) {
               return;
          }

          modelAPI.getCaseConsultApi(new DataListener<String>() {
               @Override
               public void onSuccess(String result) {
                    Log.e("获取大类==", result);
                    JsonObject jostatus = new JsonParser().parse(result).getAsJsonObject();
                    int code = jostatus.get("code").getAsInt();

                    Gson gson = new Gson();
                    // Codes other than 1 and -3 produce no view call and no toast.
                    if (1 == code) {
                         CaseConsultBean caseConsultBean = gson.fromJson(result, CaseConsultBean.class);
                         getView().getBanner(caseConsultBean);
                    } else if (-3 == code) {
                         // msg is read only on this branch, so a code-1 reply without a msg field
                         // still goes through.
                         String msg = jostatus.get("msg").getAsString();
                         LogUtil.e(msg);
                         AdvisoryMainActivity.getInstance().loginOutUserView();
                    }

               }

               @Override
               public void onFailure(Throwable throwable, String msg) {
                    // A transport failure gives only a log line and an error toast.
                    LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                    XToastUtils.error("服务端数据异常：" + msg);
               }
          });

     }
}
