/*
 * Backs the screen for hiring a lawyer as legal adviser through an IEmploymentAsLegalAdviserView.
 * It loads the lawyer's details, reads the wallet balance, places the hire request and updates the
 * user's account info. Each method returns silently without network; otherwise it makes one
 * modelAPI call and branches on the reply's code. Code 1 hands data or a signal to the view and -3
 * leads to logout. The lawyer lookup logs out through the static AdvisoryMainActivity instance,
 * while the other three methods call the view's singleLogin.
 */
package com.brivazo.aidaniu.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.GetWalletBalanceBean;
import com.brivazo.aidaniu.bean.GwSuccessBean;
import com.brivazo.aidaniu.bean.LawyerDetailBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.IEmploymentAsLegalAdviserView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

public class EmploymentAsLegalAdviserPresenter extends BasePresenter<IEmploymentAsLegalAdviserView> {
    /**
     * 获取律师详情信息
     */
    public void getLawyerDetail(long lawyerId) {
        if (noNetWork()) {
            return;
        } else {
            modelAPI.getLawyerDetailApi(lawyerId, new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.e("获取律师详情 ==", s);
                    JsonObject asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                    int code = asJsonObject.get("code").getAsInt();
                    // The code is read from a raw tree first, so the full LawyerDetailBean is
                    // built only for code 1. Even then the view is called only when the bean and
                    // its data are non-null; otherwise nothing happens.
                    if (1 == code) {
                        Gson gson = new Gson();
                        final LawyerDetailBean lawyerDetailBean = gson.fromJson(s, LawyerDetailBean.class);
                        if (lawyerDetailBean != null && lawyerDetailBean.getData() != null) {
                            getView().getLawyerDetail(lawyerDetailBean);
                        }
                    } else if (-3 == code) {
                        LogUtil.e(asJsonObject.get("msg").getAsString());
                        AdvisoryMainActivity.getInstance().loginOutUserView();
                    } else {
                        // For codes other than 1 and -3 the server's msg is shown as a toast.
                        XToastUtils.toast(asJsonObject.get("msg").getAsString());
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + msg);
                    XToastUtils.error( "服务端数据异常：" + msg);
                }
            });
        }
    }

    /**
     * 获取钱包余额
     */
    public void getWalletBalancePresenter() {
        if (noNetWork()) {
            return;
        } else {
            modelAPI.getWalletBalanceApi(new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("获取钱包余额：" + s);
                    GetWalletBalanceBean getWalletBalanceBean = new Gson().fromJson(s, GetWalletBalanceBean.class);
                    // Only codes 1 and -3 are handled; any other balance code is neither shown nor
                    // passed to the view.
                    if (1 == getWalletBalanceBean.getCode()) {
                        getView().getWalletBalanceView(getWalletBalanceBean);

                    } else if (-3 == getWalletBalanceBean.getCode()) {
                        LogUtil.e(getWalletBalanceBean.getMsg());
                        getView().singleLogin();
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + msg);
                    XToastUtils.error( "服务端数据异常：" + msg);
                }
            });
        }
    }

    /**
     * 雇佣律师为顾问
     */
    public void getGwLegalAdviserPresenter(long lawyerId, Integer type) {
        if (noNetWork()) {
            return;
        } else {
            // type is a boxed Integer handed straight to the API call, so a null here reaches
            // modelAPI unchanged.
            modelAPI.getGwLegalAdviserApi(lawyerId, type, new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("雇佣法律顾问：" + s);
                    GwSuccessBean gwSuccessBean = new Gson().fromJson(s, GwSuccessBean.class);
                    if (1 == gwSuccessBean.getCode()) {
                        getView().getUserInfo(gwSuccessBean);

                    } else if (-3 == gwSuccessBean.getCode()) {
                        LogUtil.e(gwSuccessBean.getMsg());
                        getView().singleLogin();
                    } else if (-10010006 == gwSuccessBean.getCode()) {
                        XToastUtils.toast(gwSuccessBean.getMsg());
                        getView().recharge();
                    } else {
                        XToastUtils.toast(gwSuccessBean.getMsg());
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + msg);
                    XToastUtils.error( "服务端数据异常：" + msg);
                }
            });
        }
    }

    /**
     * 更新账户信息
     */
    public void getUserModifyInfoApi(String nickeName, String phone, String gender, String birthday, String headimgUrl) {
        if (noNetWork()) {
            return;
        } else {
            // All five fields are forwarded as given. The view's updateUserInfo takes no
            // arguments, so it learns only that the update succeeded.
            modelAPI.getUserModifyInfoApi(nickeName, phone, gender, birthday, headimgUrl, new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("更新用户信息：" + s);
                    JsonObject asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                    int code = asJsonObject.get("code").getAsInt();
                    // msg is logged on success and on -3, and toasted for every other code.
                    String msg = asJsonObject.get("msg").getAsString();
                    if (1 == code) {
                        LogUtil.e(msg);
                        getView().updateUserInfo();
                    } else if (-3 == code) {
                        LogUtil.e(msg);
                        getView().singleLogin();
                    } else {
                        XToastUtils.toast(msg);
                    }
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
