/*
 * Checks connectivity through NetCheckUtil using the application instance, so callers without a
 * Context can ask.
 */
package com.brivazo.aidaniu.netUtils;

import com.brivazo.aidaniu.common.AIDaniuApplication;
import com.brivazo.aidaniu.utils.NetCheckUtil;

/**
 * 网络状态工具（无需传入 Context）
 */
public class NetworkUtlis {

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkAvailable() {
        return NetCheckUtil.checkNet(AIDaniuApplication.getInstance());
    }
}
