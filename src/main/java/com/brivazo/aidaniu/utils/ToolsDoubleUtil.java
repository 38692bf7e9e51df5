/*
 * Formats a double as a grouped two-decimal amount (0.125 gives "0.12" under DecimalFormat's
 * default half-even rounding) and checks for eleven-digit numbers that start with 1.
 */
package com.brivazo.aidaniu.utils;

import java.text.DecimalFormat;

/**
 * 数字、手机号工具
 */
public class ToolsDoubleUtil {

    /**
     * 金额格式化：千分位、保留两位小数，如 12345.6 → "12,345.60"
     */
    public static String formatDouble(double value) {
        return new DecimalFormat("#,##0.00").format(value);
    }

    /**
     * 是否为 11 位手机号（1 开头）
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }
}
