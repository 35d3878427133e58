/*
 * Formats millisecond timestamps as year-month-day strings in the default time zone, and decides
 * whether two second-based timestamps fall on the same day by comparing those strings. A new
 * formatter is built on each call, so callers share no formatter state.
 */
package com.jaltevio.background.eraser.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具类
 */
public class DateUtils {

    public static final int SECOND = 1;
    public static final int MINUTE = 60;
    public static final int HOUR = 3600;
    public static final int DAY = 86400;

    /**
     * 日期格式为 yyyy-MM-dd
     *
     * @param timestamp 毫秒时间戳
     * @return 格式化后的日期
     */
    public static String formatDate(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        date.setTime(timestamp);
        return formatter.format(date);
    }

    /**
     * 比较两个时间戳（秒）的日期是否在同一天
     *
     * @param timestamp1 第一个时间戳（秒）
     * @param timestamp2 第二个时间戳（秒）
     * @return 是否在同一天
     */
    public static boolean isSameDay(int timestamp1, int timestamp2) {
        // Multiplying by 1000L widens to long before scaling, so second values near the int limit
        // do not overflow.
        return formatDate(timestamp1 * 1000L).equals(formatDate(timestamp2 * 1000L));
    }
}
