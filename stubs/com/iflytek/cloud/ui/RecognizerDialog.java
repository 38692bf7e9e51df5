// 讯飞语音 SDK（com.iflytek.cloud.ui）的替身：听写对话框。代码只把它当字段类型，从不创建。
package com.iflytek.cloud.ui;

public class RecognizerDialog {
}
