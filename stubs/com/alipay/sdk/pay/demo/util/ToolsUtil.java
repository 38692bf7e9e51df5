// 支付宝示例代码工具类（com.alipay.sdk.pay.demo.util）的替身：当前年份与它的时间戳。
package com.alipay.sdk.pay.demo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ToolsUtil {
    private static final String YEAR_PATTERN = "yyyy";

    /** 当前年份，如 "2024" */
    public static String getCurrentYear() {
        return new SimpleDateFormat(YEAR_PATTERN, Locale.CHINA).format(new Date());
    }

    /** 年份字符串 → 该年 1 月 1 日零点的毫秒时间戳字符串 */
    public static String dateToStamp(String year) throws ParseException {
        return String.valueOf(new SimpleDateFormat(YEAR_PATTERN, Locale.CHINA).parse(year).getTime());
    }
}
