/*
 * Logs the user out and updates a user setting. loginOutUserPresenter calls the view's
 * loginOutUserView on any successful reply. getUserModifySetting sends a type string, sends -3 to
 * AdvisoryMainActivity's logout view, and toasts msg for every other code.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.ISettingView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

/**
 * 设置
 */
public class SettingPresenter extends BasePresenter<ISettingView> {


     /**
      * 退出登录系统
      */
     public void loginOutUserPresenter(){

          // Without a network no logout request is sent, and loginOutUserView is not called.
          if(noNetWork()){
               return;
          }


          modelAPI.loginOutUserApi(new DataListener<String>() {
               @Override
               public void onSuccess(String result) {
                    LogUtil.e("退出登录成功"+result);
                    // Here success means only that onSuccess fired. The body is logged but its
                    // code is never checked, so the view logs out whatever the server returned.
                    getView().loginOutUserView();
               }

               @Override
               public void onFailure(Throwable throwable, String msg) {
                    // On failure loginOutUserView is not called; only a log line and an error
                    // toast follow.
                    LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                    XToastUtils.error("服务端数据异常：" + msg);
               }
          });

     }


     /**
      * 更新用户设置
      */
     public void getUserModifySetting(String type){

          if(noNetWork()){
               return;
          }

          modelAPI.getUserModifySettingApi(type, new DataListener<String>() {
               @Override
               public void onSuccess(String result) {
                    LogUtil.e("更新用户设置"+result);
                    JsonObject jostatus = new JsonParser().parse(result).getAsJsonObject();
                    // code and msg are read together, so both fields must be present before any
                    // branch runs.
                    int code = jostatus.get("code").getAsInt();
                    String msg = jostatus.get("msg").getAsString();
                    // Code 1 and any code other than -3 show the same msg toast; only -3 takes a
                    // different path.
                    if (1 == code) {
                         XToastUtils.toast(msg);

                    } else if (-3 == code) {
                         LogUtil.e(msg);
                         AdvisoryMainActivity.getInstance().loginOutUserView();
                    } else {
                         XToastUtils.toast(msg);
                    }

               }

               @Override
               public void onFailure(Throwable throwable, String msg) {
                    // A failed settings update is logged and toasted, and the view is not called.
                    LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                    XToastUtils.error("服务端数据异常：" + msg);
               }
          });


     }

}
