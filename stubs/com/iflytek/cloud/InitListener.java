// 讯飞语音 SDK（com.iflytek.cloud）的替身：引擎初始化回调。
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
