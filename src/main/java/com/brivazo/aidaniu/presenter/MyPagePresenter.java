/*
 * Two requests for the personal centre share one reply pattern: getUserInfo reads the profile and
 * onUploadAvatar sends a File. Both read msg and code from a JSON tree, turn code 1 into a
 * UserInfoBean handed to the view's getUserInfo, pass -3 to notLoggedIn(msg), and toast msg for
 * any other code. Only getUserInfo tells the view about transport failures.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.UserInfoBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.IMyPageView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

import java.io.File;

/**
 * 个人中心
 */
public class MyPagePresenter extends BasePresenter<IMyPageView> {
    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Without a network no request is made and the view gets neither data nor an error
        // callback.
        if (noNetWork()) {
            return;
        }

        modelAPI.getUserInfoApi( new DataListener<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("获取用户信息="+result);
                JsonObject jostatus = new JsonParser().parse(result).getAsJsonObject();
                String msg = jostatus.get("msg").getAsString();
                int code = jostatus.get("code").getAsInt();

                Gson gson = new Gson();
                // The typed UserInfoBean is built only for code 1; the other branches use just the
                // msg and code already read.
                if(1==code){
                    UserInfoBean userInfoBean = gson.fromJson(result, UserInfoBean.class);
                    getView().getUserInfo(userInfoBean);

                }else if(-3==code){
                    // For -3 the server's msg goes to the view, which decides how to show the
                    // logged-out state.
                    getView().notLoggedIn(msg);

                }else {
                    XToastUtils.toast(msg);
                    LogUtil.e("获取用户信息失败"+code);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                // notNetError lets the view show a failure state for transport errors, in addition
                // to the log line.
                getView().notNetError(msg);
                LogUtil.e("获取用户信息:"+msg);
            }
        });
    }


    /**
     * 更换头像
     */
    public void onUploadAvatar(File file) {
        if (noNetWork()) {
            return;
        }
        // An avatar reply is treated as a full user profile: on code 1 the same getUserInfo view
        // method refreshes the page with the returned data.
        modelAPI.onUploadAvatar(file, new DataListener<String>() {
                     @Override
                     public void onSuccess(String result) {
                         LogUtil.e("上传用户头像图片："+result);
                         JsonObject jostatus = new JsonParser().parse(result).getAsJsonObject();
                         String msg = jostatus.get("msg").getAsString();
                         int code = jostatus.get("code").getAsInt();

                         Gson gson = new Gson();
                         if(1==code){
                             UserInfoBean userInfoBean = gson.fromJson(result, UserInfoBean.class);
                             getView().getUserInfo(userInfoBean);

                         }else if(-3==code){
                             getView().notLoggedIn(msg);

                         }else {
                             XToastUtils.toast(msg);
                             LogUtil.e("上传用户头像图片失败"+code);
                         }
                     }

                     @Override
                     public void onFailure(Throwable throwable, String msg) {
                         // Upload failures are only logged; the view gets no call and no toast is
                         // shown.
                         LogUtil.e("上传用户头像图片:"+msg);
                     }
                 });
    }


}
