/*
 * Drives the home screen. It fetches the six categories and runs the version check through
 * modelAPI, and it shows an in-app update dialog that downloads the new APK. Category replies are
 * pre-parsed to read code: 1 shows them, and -3 signs out through AdvisoryMainActivity. Version
 * replies reach the view only when code renders as "1". updateVersionApp() builds the dialog from
 * dialog_update_app_custom. Its OK button creates an AppUpdater, keeps it in mAppUpdater and
 * starts the download before closing the dialog.
 */
package com.brivazo.aidaniu.presenter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.king.app.dialog.AppDialog;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.http.OkHttpManager;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetBannerCategoriesBean;
import com.brivazo.aidaniu.bean.VersionAppUpdateBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.IAdvisoryFragmentView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

/**
 * 首页界面
 */

public class AdvisoryFragmentPresenter extends BasePresenter<IAdvisoryFragmentView> {

    public int fragmetType = 0;

    //获取六大类
    public void getSixCategoriesPresenter(){
        if (noNetWork()) return;
        modelAPI.getSixCategoriesApi(new DataListener<String>() {
            @Override
            public void onSuccess(String string) {
                Log.e("获取六大类==",string);
                JsonObject jsonObject = new JsonParser().parse(string).getAsJsonObject();
                // getAsInt() accepts both 1 and "1" here, unlike the text comparison in
                // versionAppUpdatePresenter below.
                int code=jsonObject.get("code").getAsInt();
                if (1 == code){
                    GetBannerCategoriesBean getBannerCategoriesBean = new Gson().fromJson(string, GetBannerCategoriesBean.class);
                    getView().getSixCategoriesView(getBannerCategoriesBean);
                }else if(-3 == code){
                    LogUtil.e(jsonObject.get("msg").getAsString());
                    AdvisoryMainActivity.getInstance().loginOutUserView();
                }
            }
            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                XToastUtils.error("服务端数据异常："+msg);
            }
        });
    }

    public void versionAppUpdatePresenter(String device,String current_version,String device_type){
        if (noNetWork()) return;
        modelAPI.versionAppUpdateApi(device, current_version,device_type,new DataListener<String>() {
            @Override
            public void onSuccess(String string) {
                JsonObject jsonObject = new JsonParser().parse(string).getAsJsonObject();
                // The match is on JSON text, so only an unquoted numeric 1 passes. A quoted "1"
                // renders as "\"1\"" and is ignored.
                String code = jsonObject.get("code").toString();
                if (code.equals("1")){
                    VersionAppUpdateBean versionAppUpdateBean = new Gson().fromJson(string, VersionAppUpdateBean.class);
                    getView().versionAppUpdateView(versionAppUpdateBean);
                }
            }
            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                // Unlike AboutActivityPresenter, a failed check here also toasts the error.
                XToastUtils.error("服务端数据异常："+msg);
            }
        });
    }

    /**
     * Holds the updater created by the most recent OK tap. Each tap replaces it, and nothing in
     * this class reads it back.
     */
    public AppUpdater mAppUpdater;
    public void updateVersionApp(final Context mContext, final String mUrl,
                        String mUpdateContent, final String mCurrentVersion) {
        // With no network the dialog is never shown, so the update offer is dropped rather than
        // deferred.
        if (noNetWork()) return;
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_app_custom, null);
        final TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        final TextView tvContent = (TextView) dialogView.findViewById(R.id.tvContent);
        final Button btnOK = (Button) dialogView.findViewById(R.id.btnOK);
        final Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        // For mCurrentVersion "2.1", the title reads "版本升级2.1".
        tvTitle.setText("版本升级"+mCurrentVersion);
        tvContent.setText(mUpdateContent);

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, and no updater is created.
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The file name comes from mCurrentVersion, so "2.1" is saved as AIDaniu_2.1.apk.
                mAppUpdater = new AppUpdater.Builder()
                        .serUrl(mUrl)
                        .setVersionCode(6)  //must be integer
                        .setFilename("AIDaniu_" + mCurrentVersion + ".apk")  // 按版本命名：版本号固定，同名的旧包会被当作新版本直接安装
                        .setVibrate(true)
                        .build(mContext);
                // OkHttpManager is set on the built updater before start(), so the download goes
                // through that manager.
                mAppUpdater
                        .setHttpManager(OkHttpManager.getInstance())
                        .start();
                // The dialog is dismissed as soon as start() returns, not when the download
                // finishes.
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        // The title, content and both listeners are set before this call, so the dialog appears
        // fully wired.
        AppDialog.INSTANCE.showDialog(mContext, dialogView);
    }


}
