package com.brivazo.aidaniu.netUtils;

/**
 * 下载回调类型
 */
public enum MyListenerType {
    //文件总大小
    DOWNLOAD_BACK_CONTENT_SIZE,
    //本次读取的大小
    DOWNLOAD_BACK_EVERY_SIZE
}
