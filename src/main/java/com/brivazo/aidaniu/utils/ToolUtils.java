/*
 * Static helpers that turn an amount in fen into a yuan string using exact decimal arithmetic, and
 * format the current device time in two fixed patterns.
 */
package com.brivazo.aidaniu.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 金额、时间工具
 */
public class ToolUtils {

    /**
     * 分转元，如 1234 → "12.34"，100 → "1.00"（精确计算，无浮点误差）
     */
    public static String changeF2Y(long fen) {
        // toPlainString avoids exponent notation, and the sign is kept, so -5 gives "-0.05".
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    /**
     * 评价提交时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getEvaluateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间 "yyyyMMddHHmmss"（用于文件名）
     */
    public static String getMyDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
