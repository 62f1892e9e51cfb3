/*
 * Debounces clicks app-wide against one shared timestamp.
 */
package com.selmenix.common.utils;

import android.os.SystemClock;

/**
 * 防止连续快速点击
 */
public class FastClickUtils {

    /** 两次有效点击的最小间隔（毫秒） */
    private static final long MIN_INTERVAL = 500;
    /**
     * Starting one interval in the past lets the very first click pass, even right after boot.
     */
    private static long lastClickTime = -MIN_INTERVAL;

    /**
     * @Description: 距上一次有效点击不到 MIN_INTERVAL 时返回 true（本次点击应忽略）；
     * 全应用共用一个时间点
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        // Only accepted clicks move the timestamp: a click accepted at 1000 ms, one at 1300
        // ignored, one at 1500 accepted.
        lastClickTime = now;
        return false;
    }
}
