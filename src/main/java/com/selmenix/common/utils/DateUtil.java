/*
 * Formats the current time, or the same moment one year earlier, with a given pattern.
 */
package com.selmenix.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    public static String getCurrentDate() {
        return getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentDate(String pattern) {
        // A new formatter for each call, since SimpleDateFormat is not safe to share across
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 一年前的今天
     */
    public static String getLastYear(String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day, so 29 February moves to 28 February in a non-leap year.
        calendar.add(Calendar.YEAR, -1);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}
