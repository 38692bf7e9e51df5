/*
 * Central wrapper around the default EventBus: guarded register and unregister, plus one method
 * per app event. Recording commands go out as sticky events, which EventBus keeps per event class.
 * A later command of the same class therefore replaces the earlier one for subscribers that arrive
 * afterwards.
 */
package com.brivazo.aidaniu.utils;

import com.brivazo.aidaniu.bean.AudioRecordManageBean;
import com.brivazo.aidaniu.bean.GetBannerCategoriesBean;
import com.brivazo.aidaniu.bean.LitigationSuccessEvent;
import com.brivazo.aidaniu.bean.OffRecorEvent;
import com.brivazo.aidaniu.bean.OpenRecorEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 事件统一入口。录音相关命令用粘性事件发送（录音服务以 sticky 订阅，晚启动也能收到）。
 */
public class Events {

    /**
     * 注册订阅（已注册时不重复注册）
     */
    public static void register(Object subscriber) {
        // Checking first avoids the exception EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 开始（true）或停止（false）录音识别
     */
    public static void startRecording(boolean start) {
        AudioRecordManageBean bean = new AudioRecordManageBean();
        bean.setCommand(start ? AudioRecordManageBean.CMD_START : AudioRecordManageBean.CMD_STOP);
        EventBus.getDefault().postSticky(bean);
    }

    /**
     * 中断录音
     */
    public static void terminateRecord() {
        AudioRecordManageBean bean = new AudioRecordManageBean();
        bean.setCommand(AudioRecordManageBean.CMD_TERMINATE);
        EventBus.getDefault().postSticky(bean);
    }

    /**
     * 初始化录音设备
     */
    public static void openRecording(OpenRecorEvent event) {
        // Open and close are separate classes, so the opposite sticky event must be removed first;
        // otherwise a late subscriber would receive both a stale close and the new open.
        EventBus.getDefault().removeStickyEvent(OffRecorEvent.class);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 关闭录音设备
     */
    public static void offRecording(OffRecorEvent event) {
        EventBus.getDefault().removeStickyEvent(OpenRecorEvent.class);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 点击首页分类菜单中的问题
     */
    public static void onClickBannerMenuItem(GetBannerCategoriesBean.DataBean.ChildrenBean bean) {
        // Plain post: only subscribers registered at this moment receive it.
        EventBus.getDefault().post(bean);
    }

    /**
     * 诉讼（申请）成功
     */
    public static void getLitigationSuccess(LitigationSuccessEvent event) {
        EventBus.getDefault().post(event);
    }
}
