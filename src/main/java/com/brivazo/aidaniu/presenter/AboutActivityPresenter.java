/*
 * Serves the About screen with two independent network calls, each skipped when noNetWork()
 * reports no connection. The logout call tells the view once the server answers. The update check
 * passes a VersionAppUpdateBean to the view only when the reply's code is 1. Failures are logged,
 * and only a logout failure is also shown as a toast.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.VersionAppUpdateBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.IAboutActivityView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

/**
 * 关于我们界面
 */

public class AboutActivityPresenter extends BasePresenter<IAboutActivityView>{
    public void loginOutUserPresenter(){
        if (noNetWork()) return;
        modelAPI.loginOutUserApi(new DataListener<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtil.e("退出登录成功"+string);
                // The body is only logged, so any successful reply counts as a logout, whatever
                // its code.
                getView().loginOutUserView();
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                XToastUtils.error("服务端数据异常：" + msg);
            }
        });
    }

    public void versionAppUpdatePresenter(String device,String current_version,String device_type){
        if (noNetWork()) return;
        modelAPI.versionAppUpdateApi(device, current_version,device_type,new DataListener<String>() {
            @Override
            public void onSuccess(String string) {
                JsonObject jsonObject = new JsonParser().parse(string).getAsJsonObject();
                LogUtil.e("版本升级检测："+jsonObject);
                // toString() returns the element's JSON text. A numeric 1 gives "1" and matches,
                // while a quoted "1" gives "\"1\"" and 1.0 gives "1.0", and neither of those
                // matches.
                String code = jsonObject.get("code").toString();
                if (code.equals("1")){
                    VersionAppUpdateBean versionAppUpdateBean = new Gson().fromJson(string, VersionAppUpdateBean.class);
                    getView().versionAppUpdateView(versionAppUpdateBean);
                }
            }
            @Override
            public void onFailure(Throwable throwable, String msg) {
                // Unlike the logout failure, a failed update check shows nothing to the user.
                LogUtil.e("throwable:" + throwable.getMessage() + ",msg:" + msg);
            }
        });
    }
}
