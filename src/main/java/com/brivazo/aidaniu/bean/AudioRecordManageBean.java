package com.brivazo.aidaniu.bean;

import lombok.Data;

/**
 * 录音管理
 */
@Data
public class AudioRecordManageBean {

    public static final int CMD_START = 0;  //开始录音
    public static final int CMD_STOP = 1;  //停止录音
    public static final int CMD_TERMINATE = 2;  //中断销毁录音

    private int command;  // 0:开始录音   1:停止录音     2:中断录音

}
