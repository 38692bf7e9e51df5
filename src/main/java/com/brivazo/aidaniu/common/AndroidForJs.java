/*
 * Two-way bridge between a WebView page and the app. Page scripts call jumpToLogin on an instance
 * that holds the hosting activity. androidUseJs pushes a code and a quoted string into the page.
 * addLocateJs turns on the page's geolocation and answers its permission prompt from the app's own
 * location permission.
 */
package com.brivazo.aidaniu.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brivazo.aidaniu.ui.activitys.OneKeyLoginActivity;
import com.brivazo.aidaniu.utils.LogUtil;

import org.json.JSONObject;

/**
 * JS 与 Android 交互的桥梁：以 "AndroidFunction" 注册到 WebView，页面调用带 @JavascriptInterface 的方法；
 * Android 通过 androidUseJs 把数据交给页面。
 */
public class AndroidForJs {

    private Activity mActivity;

    public AndroidForJs(Activity activity) {
        mActivity = activity;
    }

    /**
     * 页面要求登录：打开一键登录界面
     */
    @JavascriptInterface
    public void jumpToLogin() {
        LogUtil.e("页面要求登录");
        // This method runs on the WebView's JavaScript bridge thread, not the main thread;
        // startActivity can still be called from there.
        mActivity.startActivity(new Intent(mActivity, OneKeyLoginActivity.class));
    }

    /**
     * 调用页面的 androidUseJs(code, data)，例如 code 101 传登录信息（未登录时为空串）。
     * 须在主线程调用。
     */
    public static void androidUseJs(WebView webView, int code, String data) {
        // data 作为 JS 字符串常量传入，引号等都已转义
        webView.evaluateJavascript("androidUseJs(" + code + "," + JSONObject.quote(data) + ")", null);
    }

    /**
     * 让页面的 JS 可以定位（navigator.geolocation）：应用已获定位权限时允许
     */
    public static void addLocateJs(final Activity activity, WebView webView) {
        webView.getSettings().setGeolocationEnabled(true);
        // This replaces any WebChromeClient set earlier on this view, so handlers from another
        // client must be merged into this one.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Either the fine or the coarse location permission is enough to grant the page's
                // request.
                boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                // The last argument false means the answer is not remembered, so the page is asked
                // again on each request.
                callback.invoke(origin, granted, false);
            }
        });
    }
}
