/*
 * Process-wide setup that runs once at start. It stores the application as a static instance for
 * getInstance, applies the saved server and mute switches, and initialises the UI library and the
 * default image loader. It then fetches the location service and registers a connectivity receiver
 * that posts a NetEvent on EventBus for every change. unregisterNet undoes that registration.
 */
package com.brivazo.aidaniu.common;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.netUtils.NetEvent;
import com.brivazo.aidaniu.netUtils.NetworkUtlis;
import com.brivazo.aidaniu.service.LocationService;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xuexiang.xui.XUI;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用入口：保存全局上下文，初始化图片加载、XUI、定位服务，并监听网络变化。
 */
public class AIDaniuApplication extends Application {

    private static AIDaniuApplication instance;

    //网络变化广播接收者
    private static BroadcastReceiver netReceiver;

    //是否处于问答中（TalkFragment 读写）
    public static boolean isAsk = false;

    //定位服务，MVPActivity.onStart 中启动
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first so that tools calling getInstance during the init steps below already
        // see a context.
        instance = this;
        // 上次保存的专家审核版开关和语音开关，从本次启动起生效
        if (PreferencesUtils.getPreferenceVoice("isExpert", false)) {
            // Changing the shared BASE_URL here, before any request is made, makes every later
            // BuildApi.post use the alternate server. With the flag false, the default address
            // stays.
            BuildApi.BASE_URL = "https://api-consult-review.example/";
        }
        TTSUtils.isMute = PreferencesUtils.getPreferenceVoice("isMute", false);
        XUI.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        locationService = LocationService.getInstance(this);
        registerNet();
    }

    /**
     * 全局上下文，供各工具类使用
     */
    public static AIDaniuApplication getInstance() {
        return instance;
    }

    /**
     * 注册网络变化广播，每次变化通过 EventBus 发出 NetEvent
     */
    private void registerNet() {
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state comes from NetworkUtlis on each broadcast rather than from the
                // intent's extras, so subscribers get the current availability.
                boolean isConnect = NetworkUtlis.isNetworkAvailable();
                LogUtil.e("网络状态变化：" + isConnect);
                EventBus.getDefault().post(new NetEvent(isConnect));
            }
        };
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 注销网络变化广播（可重复调用）
     */
    public static void unregisterNet() {
        // Nulling the field after unregistering makes a second call a no-op, instead of passing an
        // already removed receiver to unregisterReceiver again.
        if (instance != null && netReceiver != null) {
            instance.unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }
}
