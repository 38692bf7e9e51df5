// 支付宝 SDK（com.alipay.sdk.app）的替身：收银台。
// 替身不连支付宝：默认一律按"用户取消"作答（resultStatus=6001）；只有测试自己调用 setPaidForTest(true) 后才按"支付成功"（9000）作答。
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** 测试入口：paid 为 true 时之后的 payV2 按支付成功作答，false 恢复为用户取消 */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** 发起支付；结果键为 resultStatus、result、memo */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Returns a fixed answer: nothing is shown and showLoading is ignored, unlike Alipay's
        // SDK, which opens its cashier.
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            // 同步返回需要商户验证的信息：替身原样带回订单串
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
