// 讯飞语音 SDK（com.iflytek.cloud）的替身：SDK 全局初始化。本替身不连云端，可重复调用，返回同一个对象。
// 本替身在进程开始时就当作已初始化（测试可不经启动页直接用识别）；destroy() 之后与真 SDK 一样
// getUtility() 为 null、SpeechRecognizer.createRecognizer 返回 null，直到再次 createUtility。
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility = new SpeechUtility();

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }

    public boolean destroy() {
        synchronized (SpeechUtility.class) {
            if (utility == this) {
                utility = null;
            }
        }
        return true;
    }
}
