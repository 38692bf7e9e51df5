// 占位实现（stand-in）：代替 XUtil 库的 DateUtils，只含本项目调用的成员。
package com.xuexiang.xutil.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** 年-月-日，每个线程一个格式器（SimpleDateFormat 非线程安全） */
    public static final ThreadLocal<DateFormat> yyyyMMdd = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }
}
