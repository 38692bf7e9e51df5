/*
 * Fetches a paged list of apps and opens a URL in a web view screen. A request is skipped when
 * noNetWork() reports no connection. Otherwise the model calls back asynchronously: on success the
 * JSON string is mapped with Gson to AppListBean and handed to the attached IAppView. On failure
 * the error is logged and shown as an error toast.
 */
package com.brivazo.aidaniu.presenter;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.brivazo.aidaniu.bean.AppListBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.WebViewBaseActivity;
import com.brivazo.aidaniu.ui.interfaces.IAppView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NGLog;
import com.brivazo.aidaniu.utils.XToastUtils;

public class AppPresenter extends BasePresenter<IAppView> {

    public void getAppData(int pageNum, int pageSize, int appType) {
        if (this.noNetWork()) return;
        // getAppData returns before either callback runs, so the view only gets data later,
        // through getIAppListBean.
        modelAPI.getAppaList(pageNum, pageSize, appType, new DataListener<String>() {
            @Override
            public void onSuccess(String appListBeanString) {
                NGLog.ii("获取App数据:" + appListBeanString);
                // No code field is checked here: the whole body is mapped to AppListBean and
                // passed to the view as is.
                AppListBean appListBean = new Gson().fromJson(appListBeanString, AppListBean.class);
                getView().getIAppListBean(appListBean);
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + "," + "msg:" + msg);
                XToastUtils.error("服务端数据异常："+ msg);
            }
        });


    }

    public void startH5Activity(Context context,String apiUrl) {
        if(context != null){
            Intent intent = new Intent(context,WebViewBaseActivity.class);
            // The receiving activity must read the URL under the same "URL" key; a null context
            // starts nothing.
            intent.putExtra("URL",apiUrl);
            context.startActivity(intent);
        }
    }
}
