// 讯飞语音 SDK（com.iflytek.cloud）的替身：错误码。
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
