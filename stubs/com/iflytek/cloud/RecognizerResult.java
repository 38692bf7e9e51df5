// 讯飞语音 SDK（com.iflytek.cloud）的替身：一条听写结果（听写 JSON 文本）。
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
