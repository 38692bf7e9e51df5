/*
 * Loads the user's system messages and passes the parsed NewMessageBean to the view when the
 * server returns code 1. A code of -3 closes the activity that was passed in and then logs the
 * user out through AdvisoryMainActivity. Any other code shows the server's msg as a toast.
 */
package com.brivazo.aidaniu.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.brivazo.aidaniu.bean.NewMessageBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.ISystemNewsView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.ToastUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

/**
 * 系统消息P
 */
public class SystemNewsPresenter extends BasePresenter<ISystemNewsView> {
    public void getUserSystemMessage(Activity context) {
        if (noNetWork()) return;
        modelAPI.getUserSystemMessageApi(
                new DataListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.e("获取系统消息" + response);
                        NewMessageBean bean = new Gson().fromJson(response, NewMessageBean.class);
                        if (bean.getCode() == 1) {
                            getView().getNewMessage(bean);
                        } else if (-3 == bean.getCode()) {
                            String msg = bean.getMsg();
                            // The caller's activity is finished before logout, so the login-out
                            // view opens without this screen left behind it.
                            context.finish();
                            LogUtil.e(msg);
                            AdvisoryMainActivity.getInstance().loginOutUserView();
                        } else {
                            // The server's message is shown as given, even when it is null or
                            // empty.
                            ToastUtil.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        LogUtil.e("error,throwable:" + error.getMessage() + ",msg:" + msg);
                        // Network failures leave the view untouched and only show an error toast.
                        XToastUtils.error("服务端数据异常：" + msg);
                    }
                });
    }
}
