// 支付宝示例代码（com.alipay.sdk.pay.demo）的替身：读出授权结果。
// result 形如 k1=v1&k2=v2，从中取 result_code、auth_code；removeQuotes 为 true 时去掉值两端的引号。
package com.alipay.sdk.pay.demo;

import java.util.Map;

public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeQuotes) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeQuotes && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    /** "9000" 为请求处理成功 */
    public String getResultStatus() {
        return resultStatus;
    }

    /** "200" 为授权成功 */
    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "};authCode={" + authCode + "}";
    }
}
