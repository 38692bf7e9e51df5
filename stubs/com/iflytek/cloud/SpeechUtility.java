// 讯飞语音 SDK（com.iflytek.cloud）的替身：SDK 全局初始化。本替身不连云端，可重复调用，返回同一个对象。
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
