/*
 * Drives the login screen: requesting a verification code, logging in by phone or by a WeChat
 * code, binding a phone number to a WeChat account, loading the four-level region table and
 * fetching user info. Each modelAPI method returns at once when noNetWork() reports true, then
 * hands a DataListener to modelAPI. On success it sorts the reply by its numeric code into an
 * ILandView callback or a toast. verifyCode is the only field the shown methods write.
 */
package com.brivazo.aidaniu.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.GetUserLoginBean;
import com.brivazo.aidaniu.bean.GetVerificationCodeBean;
import com.brivazo.aidaniu.bean.RegionAllBean;
import com.brivazo.aidaniu.bean.UserInfoBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.ILandView;
import com.brivazo.aidaniu.utils.CityInfo;
import com.brivazo.aidaniu.utils.ExampleUtil;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.ToastUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import rx.Subscriber;

public class LandPresentr extends BasePresenter<ILandView> {
    public int loginType = 1;
    public String phoneNumber;
    /**
     * Written only by getVerificationCodePresenter, from the data of a reply whose code is 1; a
     * failed request leaves the previous value in place.
     */
    public String verifyCode;


    public int Time_Count_Down = 60;

    public boolean phoneNumberFormat = false;


    /**
     * 获取验证码
     *
     * @param phoneNumber
     */
    public void getVerificationCodePresenter(String phoneNumber) {
        if (noNetWork()) {
            return;
        }

        modelAPI.getVerificationCodeApi(phoneNumber, new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(s).getAsJsonObject();
                // Only code is read up front here; msg is read only in the failure branch, so a
                // successful reply needs no msg member.
                int code = object.get("code").getAsInt();
                if (code == 1) {
                    LogUtil.e("获取验证码结果----" + s);
                    GetVerificationCodeBean bean = new Gson().fromJson(s, GetVerificationCodeBean.class);
                    getView().getVerificationCodeResult(bean.getData());
                    // The view is notified before this field is updated, so a view callback that
                    // reads verifyCode during getVerificationCodeResult still sees the earlier
                    // value.
                    verifyCode = bean.getData();
                } else {
                    String msg = object.get("msg").getAsString();
                    XToastUtils.toast(msg);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + s);
                XToastUtils.error("服务端数据异常：" + s);
            }
        });
    }


    /**
     * 登录
     *
     * @param loginName
     * @param vc
     * @param password
     * @param loginType
     * @param deviceToken
     * @param clientType
     */
    public void getUserLoginPresenter(String loginName, String vc, String password, int loginType, String deviceToken, Byte clientType) {
        if (noNetWork()) {
            return;
        }

        modelAPI.getUserLoginApi(loginName, vc, password, loginType, deviceToken, clientType, new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("登陆结果===" + s);
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(s).getAsJsonObject();
                String msg = object.get("msg").getAsString();
                int code = object.get("code").getAsInt();
                if (code == 1) {
                    GetUserLoginBean bean = new Gson().fromJson(s, GetUserLoginBean.class);
                    getView().getUserLoginResult(bean);
                } else if (-10010014 == code) {
                    getView().singleLogin();
                } else {
                    XToastUtils.toast(msg);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + s);
                XToastUtils.error("服务端数据异常：" + s);
            }
        });
    }


    /**
     * 微信登录添加手机号
     *
     * @param loginName
     * @param vc
     * @param unionId
     * @param loginType
     * @param deviceToken
     * @param clientType
     */
    public void wxLoginAddPhoneNumPresenter(String loginName, String vc, String unionId, int loginType, String deviceToken, Byte clientType) {
        if (noNetWork()) {
            return;
        }

        modelAPI.wxLoginAddPhoneNumApi(loginName, vc, unionId, loginType, deviceToken, clientType, new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("手机补全微信===" + s);
                // The whole reply is mapped straight into GetUserLoginBean and the code is read
                // from the bean, with no separate JsonParser pass. The same three branches as the
                // phone login follow, and getUserLoginResult receives the bean on success.
                GetUserLoginBean bean = new Gson().fromJson(s, GetUserLoginBean.class);
                if (bean.getCode() == 1) {
                    getView().getUserLoginResult(bean);
                } else if (-10010014 == bean.getCode()) {
                    getView().singleLogin();
                } else {
                    XToastUtils.toast(bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + s);
                XToastUtils.error("服务端数据异常：" + s);
            }
        });
    }

    /**
     * 微信登录
     *
     * @param code
     * @param loginType
     * @param deviceToken
     */
    public void wxLoginPresenter(String code, int loginType, String deviceToken) {
        if (noNetWork()) {
            return;
        }

        modelAPI.wxLoginApi(code, loginType, deviceToken, new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("微信登陆成功" + s);
                GetUserLoginBean bean = new Gson().fromJson(s, GetUserLoginBean.class);
                // Three codes are handled: 1 goes to getWXLoginResult, -10010009 to noBindingView
                // and -10010014 to singleLogin. Any other code leaves the view unchanged and shows
                // no toast.
                if (bean.getCode() == 1) {
                    getView().getWXLoginResult(bean);
                } else if (-10010009 == bean.getCode()) {
                    getView().noBindingView();
                } else if (-10010014 == bean.getCode()) {
                    getView().singleLogin();
                }


            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + s);
                XToastUtils.error("服务端数据异常：" + s);
            }
        });
    }

    // 检验Tag Alias格式
    private Set<String> getInPutTags2() {
        // Splits a fixed comma-separated literal into tags, keeping first-seen order and dropping
        // duplicates through LinkedHashSet. It returns null after a toast as soon as one item
        // fails ExampleUtil.isValidTagAndAlias, so null means invalid input rather than an empty
        // set. With the literal "tag3" there is one item, so the result is either null or a
        // one-element set.
        String tag = "tag3";
        String[] sArray = tag.split(",");
        Set<String> set = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
                ToastUtil.showToast("格式不对");
                return null;
            }
            set.add(sTagItme);
        }
        return set;
    }


    /**
     * 获取四级地址信息
     */
    public void getFourLevelAddress(final boolean retry) {

        // Requests the full region table at level 4 through BuildApi rather than modelAPI. retry
        // allows one repeat: a call with true that gets a null bean or a non-1 code calls itself
        // with false, and that second call never repeats, so at most two requests are made.
        // onError and an empty response end the attempt without any repeat.
        BuildApi.getInstance().getRegionAll(4, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("一次性获取全部行政区域" + "  error:" + e.getMessage());
            }

            @Override
            public void onNext(String response) {
                // An empty or null body returns here before Gson, so an empty string never reaches
                // fromJson.
                if (TextUtils.isEmpty(response)) {
                    LogUtil.e("getFourLevelAddress response is null");
                    return;
                }
                LogUtil.e("getFourLevelAddress response:" + response);
                RegionAllBean bean = new Gson().fromJson(response, RegionAllBean.class);
                if (bean != null && 1 == bean.getCode()) {
                    // 请求成功
                    Global.fourAddressBeans = bean.getData();
                    CityInfo.init(bean.getData());
                } else if (retry) {
                    // 如果请求失败  重新请求一次
                    LogUtil.e("请求地址数据失败，重新请求");
                    getFourLevelAddress(false);
                }
            }
        });
    }

    public void getUserInfo() {
        modelAPI.getUserInfoApi(new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("获取用户信息=" + s);
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(s).getAsJsonObject();
                String msg = object.get("msg").getAsString();
                int code = object.get("code").getAsInt();
                if (code == 1) {
                    UserInfoBean userInfoBean = new Gson().fromJson(s, UserInfoBean.class);
                } else if (-3 == code) {
                    XToastUtils.toast(msg);
                } else {
                    XToastUtils.toast(msg);
                    LogUtil.e("获取用户信息失败：" + code);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                LogUtil.e("获取用户信息失败: " + s);
            }
        });

    }
}
