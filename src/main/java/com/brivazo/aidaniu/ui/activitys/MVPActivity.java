/*
 * Base class for activities that have a presenter and take part in location tracking. onCreate
 * adds the activity to ActivityCollector, creates the presenter through the subclass hook and
 * attaches this activity as its view; onDestroy detaches it and removes the activity again. Each
 * onStart registers and starts the application's shared location service, and subclasses stop it
 * through unRegisterLocation. Helpers launch a WeChat mini program, read stored login values and
 * ask for runtime permissions that are not yet granted.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.common.AIDaniuApplication;
import com.brivazo.aidaniu.common.ActivityCollector;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.presenter.BasePresenter;
import com.brivazo.aidaniu.service.LocationService;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * Subclasses must implement V themselves, because the activity is handed to its presenter as a V.
 */
public abstract class MVPActivity<V, T extends BasePresenter<V>> extends BaseActivity {

    //声明变量
    protected T mPresenter;
    //授权标识
    private String permissionInfo;

    /**
     * Called once from onCreate, before the subclass's code that follows super.onCreate, so
     * mPresenter can be used there.
     */
    protected abstract T createPresenter();
    //启动定位
    public LocationService locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        mPresenter = createPresenter();
        // The cast is unchecked, so a subclass that does not implement V only fails once the
        // presenter uses this view.
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // -----------location config ------------
        locationService = ((AIDaniuApplication) getApplication()).locationService;
        // 注册监听
        locationService.registerListener();
        // 开启定位
        locationService.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers a presenter that was never created.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        ActivityCollector.removeActivity(this);
    }

    protected void unRegisterLocation() {
        // locationService stays null when onStart has not run, so the call is then a no-op.
        if (locationService != null) {
            // 注销监听
            locationService.unregisterListener();
            // 停止服务
            locationService.stop();
        }

    }

    protected String getParam() {
        // Starts with '&', so the value is meant to be added to a URL that already has a query
        // string.
        return "&env=releaseiptv";
    }

    // 唤醒微信小程序
    protected void jumpToWxApp(String path,String useName) {

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(this, Global.WX_APP_ID);

        // Without WeChat installed, the method only logs, shows a toast and sends no request.
        if (!api.isWXAppInstalled()) {
            //提醒用户没有按照微信
            LogUtil.e("请检查是否安装微信应用程序");
            XToastUtils.toast(getResources().getString(R.string.wx_is_not_install));
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = useName; // 填小程序原始id
        // A null or empty path leaves req.path unset, so no page path is sent.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//正式版:0，测试版:1，体验版:2
        api.sendReq(req);
    }

    protected String getLoginInfo(){
        return PreferencesUtils.getPreferenceString("login_info", "");
    }

    protected boolean getLogin(){
        return PreferencesUtils.getPreferenceLoging("keep_log_in", false);
    }

    /**
     * 动态权限集合
     */
    public void initPermission() {
        String permissions[] = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        ArrayList<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are collected; for example, when both location
            // permissions are already granted, only the three others are requested.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }

        // The array is sized to the list, so toArray fills this array and no new one is allocated.
        String deniedPermissions[] = new String[permissionList.size()];
        if (!permissionList.isEmpty()) {
            //申请权限
            ActivityCompat.requestPermissions(this, permissionList.toArray(deniedPermissions), 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is only logged here; nothing in this class acts on granted or denied
        // permissions.
        LogUtil.d("mvp    "+requestCode + " -------- " + permissions.toString() +" =========  "+grantResults.toString());
    }

}
