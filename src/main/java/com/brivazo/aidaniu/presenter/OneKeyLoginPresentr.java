/*
 * Runs one-key login and preloads region data. getOneKeyLogin posts an auth token and force flag
 * and maps the reply code to one of three view callbacks. getFourLevelAddress fetches region data
 * through BuildApi with an RxJava Subscriber, stores it in Global.fourAddressBeans and initialises
 * CityInfo, retrying at most once on a bad reply.
 */
package com.brivazo.aidaniu.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.GetUserLoginBean;
import com.brivazo.aidaniu.bean.RegionAllBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.IoneKeyLoginView;
import com.brivazo.aidaniu.utils.CityInfo;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

import rx.Subscriber;

/**
 * 一键登录界面Presentr
 */
public class OneKeyLoginPresentr extends BasePresenter<IoneKeyLoginView> {

    /**
     * 是否强制登入或者顶号登入
     */
    public  int force = 1;
    /**
     * 一键登陆
     */
    public void getOneKeyLogin(String authToken, int force) {
        // getOneKeyLogin uses its force parameter, which shadows the public field; the field is
        // never read here.
        if (noNetWork()){
            return;
        }
        modelAPI.getOneKeyLogin(authToken, force, new DataListener<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("登陆结果==="+result);

                JsonObject jostatus = new JsonParser().parse(result).getAsJsonObject();
                String msg = jostatus.get("msg").getAsString();
                int code = jostatus.get("code").getAsInt();

                Gson gson = new Gson();
                // Code 1 parses GetUserLoginBean and reports success, -10010014 calls singleLogin
                // with no data, and every other code passes msg to otherLogin.
                if(1==code){
                    GetUserLoginBean getUserLoginBean = gson.fromJson(result,GetUserLoginBean.class);
                    getView().getUserLoginResult(getUserLoginBean);

                }else if(-10010014 == code){
                    getView().singleLogin();

                }else {
                    getView().otherLogin(msg);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                // A transport failure shows a generic toast and also calls otherLogin with a
                // prefixed message, so the view handles it like a rejected login.
                LogUtil.e("登陆结果===内部服务器错误:" + msg);
                XToastUtils.toast("服务端数据异常");
                getView().otherLogin("内部服务器错误:"+msg);
            }
        });
    }

    /**
     * 获取四级地址数据
     *
     * @param isRequest 请求失败时是否再重新请求一次
     */
    public void getFourLevelAddress(boolean isRequest) {

        // Level 4 asks for the four-level set named in the method doc; replies arrive in onNext.
        BuildApi.getInstance().getRegionAll(4, new Subscriber<String>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // onError only logs; unlike a bad code in onNext, it never triggers the retry.
                LogUtil.e("error:" + e.getMessage());
            }

            @Override
            public void onNext(String result) {
                // A null or empty body returns early and is not retried.
                if (TextUtils.isEmpty(result)) {
                    LogUtil.e("getFourLevelAddress response is null");
                    return;
                }
                LogUtil.e("getFourLevelAddress response:" + result);

                Gson gson = new Gson();
                RegionAllBean regionAllBean = gson.fromJson(result, RegionAllBean.class);
                // Global.fourAddressBeans and CityInfo receive the same data list. A bean of null
                // also falls to the else branch.
                if (regionAllBean != null && 1 == regionAllBean.getCode()) {
                    Global.fourAddressBeans = regionAllBean.getData();
                    CityInfo.init(regionAllBean.getData());

                } else {
                    // The retry passes false, so there are at most two requests: true leads to one
                    // retry with false, and that call will not retry again.
                    if (isRequest) {
                        LogUtil.e("请求地址数据失败，重新请求");
                        getFourLevelAddress(false);
                    }
                }
            }

        });
    }

}
