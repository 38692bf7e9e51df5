/*
 * Rewrites each maximal run of Chinese numeral characters in the text as Arabic digits.
 * transFormAtion finds runs with NUMBER, and toNumber chooses digit-by-digit or unit-based
 * parsing. Any run that cannot be converted is put back unchanged. Null or empty input returns an
 * empty string.
 */
package com.brivazo.aidaniu.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把语音识别文字中的中文数字转成阿拉伯数字，如 "三十五岁" → "35岁"、"五万元" → "50000元"、
 * "一三八" → "138"。单独的 "一"、"零"（如 "一下"、"零钱"）和不成数的写法保持原样。
 */
public class ChineseNumberToInt {

    private static final Pattern NUMBER = Pattern.compile("[零〇一二两三四五六七八九十百千万亿]+");
    private static final String DIGITS = "零一二三四五六七八九";

    public static String transFormAtion(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        Matcher matcher = NUMBER.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String run = matcher.group();
            String number = toNumber(run);
            // The replacement is either digits or the original run, so neither contains the $ or
            // backslash that appendReplacement treats specially.
            matcher.appendReplacement(sb, number == null ? run : number);
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    //中文数字转阿拉伯数字字符串，不能转换时返回 null
    private static String toNumber(String run) {
        if ("一".equals(run) || "零".equals(run) || "〇".equals(run)) {
            return null;
        }
        //只有数字没有单位：逐位转换（电话号码、年份）
        if (run.matches("[零〇一二两三四五六七八九]+")) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < run.length(); i++) {
                sb.append(digit(run.charAt(i)));
            }
            return sb.toString();
        }
        long value = parseWithUnits(run);
        return value < 0 ? null : String.valueOf(value);
    }

    /**
     * 〇 and 两 are handled first, then the DIGITS index. A unit character gives -1, which is how
     * parseWithUnits tells digits from units.
     */
    private static int digit(char c) {
        if (c == '〇') return 0;
        if (c == '两') return 2;
        return DIGITS.indexOf(c);
    }

    private static long unit(char c) {
        switch (c) {
            case '十':
                return 10;
            case '百':
                return 100;
            case '千':
                return 1000;
            case '万':
                return 10000;
            case '亿':
                return 100000000L;
            default:
                return 0;
        }
    }

    /**
     * 带单位的中文数字，如 "二十五万三千"、"一百零五"、"三百五"（= 350），不合写法时返回 -1
     */
    private static long parseWithUnits(String s) {
        // For example, 二十五万三千: 二十 gives section 20, 五 makes it 25, 万 moves it to wan=250000, and
        // 三千 gives section 3000, for a total of 253000.
        long yi = 0;        //亿以上部分
        long wan = 0;       //万级部分
        long section = 0;   //万以下部分
        int pending = -1;   //尚未乘单位的数字
        long lastUnit = 0;  //上一个十/百/千单位
        boolean zeroSeen = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int d = digit(c);
            if (d >= 0) {
                // Two nonzero digits without a unit between them, such as 三五十, are rejected; a
                // zero may come before a digit, as in 一百零五.
                if (pending > 0 && d > 0) {
                    return -1;
                }
                if (d == 0) {
                    zeroSeen = true;
                }
                pending = d;
                continue;
            }
            long u = unit(c);
            if (u < 10000) {
                if (pending < 0) {
                    //"十五"：开头的十表示一十
                    if (u == 10 && section == 0 && lastUnit == 0) {
                        pending = 1;
                    } else {
                        return -1;
                    }
                }
                // Rejects 零 directly before a unit and units that are not strictly descending
                // within a section; in 三十五百 the 百 is not below 十, so the result is -1.
                if (pending == 0 || (lastUnit != 0 && u >= lastUnit)) {
                    return -1;
                }
                section += pending * u;
                lastUnit = u;
                pending = -1;
                zeroSeen = false;
            } else {
                // 万 or 亿 closes the current section, adding any pending digit. 万 needs a nonzero
                // section and may appear only once per 亿 group, so a bare 万 returns -1.
                section += Math.max(pending, 0);
                if (u == 10000) {
                    if (section == 0 || wan != 0) {
                        return -1;
                    }
                    wan = section * 10000;
                } else {
                    if (section + wan == 0) {
                        return -1;
                    }
                    // 亿 scales everything so far. In 三亿五千万, yi becomes 300000000 and 五千万 adds wan
                    // 50000000, giving 350000000.
                    yi = (yi + wan + section) * u;
                    wan = 0;
                }
                section = 0;
                pending = -1;
                lastUnit = 0;
                zeroSeen = false;
            }
        }
        // Only runs that contain a unit reach this method, so the string has at least two
        // characters here. After 百 or a higher unit with no zero between, the last digit counts
        // one place lower: 三百五 gives 300+50 and 一万五 gives 10000+5000. After 十 or a zero it counts
        // as units, e.g. 一百零五 gives 105.
        if (pending > 0) {
            //"三百五"、"一万五"：末尾数字紧跟单位时表示下一位
            long prevUnit = unit(s.charAt(s.length() - 2));
            if (!zeroSeen && prevUnit >= 100) {
                section += pending * (prevUnit / 10);
            } else {
                section += pending;
            }
        }
        return yi + wan + section;
    }
}
