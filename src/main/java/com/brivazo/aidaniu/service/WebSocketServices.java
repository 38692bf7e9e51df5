/*
 * Relays recording commands from the event bus to the presenter. Sticky events handled on the main
 * thread start, stop or terminate recognition, and open and close events initialize or release the
 * recording device. onCreate publishes the running service in a static field and registers for
 * events. onDestroy releases the recorder, unregisters and clears the field, so getInstance
 * returns null outside that window. The view callbacks the presenter may call are all left empty.
 */
package com.brivazo.aidaniu.service;

import android.content.Intent;
import android.os.IBinder;

import com.brivazo.aidaniu.bean.AudioRecordManageBean;
import com.brivazo.aidaniu.bean.OffRecorEvent;
import com.brivazo.aidaniu.bean.OpenRecorEvent;
import com.brivazo.aidaniu.presenter.WebSocketServicePresenter;
import com.brivazo.aidaniu.ui.interfaces.IWebSocketServiceView;
import com.brivazo.aidaniu.utils.Events;
import com.brivazo.aidaniu.utils.LogUtil;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebSocketServices extends MVPService<IWebSocketServiceView,WebSocketServicePresenter> implements IWebSocketServiceView {
    private static final String TAG = "WebSocketServices";

    /**
     * Set in onCreate and reset to null in onDestroy, so callers of getInstance must handle null.
     */
    private static WebSocketServices instance = null;

    @Override
    protected WebSocketServicePresenter createPresenter() {
        return new WebSocketServicePresenter();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started, not bound.
        return null;
    }

    /**
     * Being sticky, a command posted before the service registers is still delivered as soon as
     * onCreate registers it. MAIN makes the presenter calls run on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRecordManageBean audioRecordManageBean) throws IOException {
        LogUtil.e(TAG,"command = "+ audioRecordManageBean.getCommand());

        // 0: start, 1: stop, 2: terminate
        switch (audioRecordManageBean.getCommand()){
            case AudioRecordManageBean.CMD_START:
                    mPresenter.startRecognize();
                break;
            case AudioRecordManageBean.CMD_STOP:
                    mPresenter.stopRecognize();
                break;
            case AudioRecordManageBean.CMD_TERMINATE:
                    mPresenter.terminate();
                break;
            // Any command other than the three constants is only logged.
            default:
                LogUtil.d(TAG, "其他控制命令");
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OffRecorEvent offRecorEvent) throws IOException {
        if(offRecorEvent != null) {
            LogUtil.e("关闭录音设备");
            // Releasing here leaves the service running, so a later OpenRecorEvent can call init
            // again.
            mPresenter.release();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OpenRecorEvent openRecorEvent) throws IOException {
        if(openRecorEvent != null) {
            LogUtil.e("初始化录音设备");
            mPresenter.init();
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registering delivers any sticky events already posted, so the onEvent handlers can run
        // during this call.
        Events.register(this);
    }

    public static WebSocketServices getInstance(){
        return instance;
    }

    public void stopRecognize(){
        // Only clears the presenter's recognition flag. Unlike the CMD_STOP path, it does not call
        // stopRecognize.
        mPresenter.isRecognize = false;
    }

    public void releaseAudioRecord(){
        mPresenter.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the recorder even if no OffRecorEvent ever arrived.
        mPresenter.release();
        Events.unregister(this);
        instance = null;
    }

    /**
     * The presenter's view callbacks need no handling in a service.
     */
    @Override
    public void getAcitivityName(String activityName) {
    }

    @Override
    public void errorView() {

    }

    @Override
    public void isNetConnected() {

    }
}
