/*
 * Writes every message to logcat. Once init enables file logging with a directory, each message is
 * also appended with a timestamp to a per-kind, per-day file such as network_yyyyMMdd.txt.
 */
package com.selmenix.common.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志工具：写 logcat，init 之后也追加到日志目录下按天命名的文件
 */
public class LogUtil {

    private static final String TAG = "LogUtil";
    private static boolean enabled = false;
    private static String logDir;

    public static void init(boolean enabled, String logDir) {
        LogUtil.enabled = enabled;
        LogUtil.logDir = logDir;
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches logcat.
        Log.i(TAG, String.valueOf(msg));
        write("log", msg);
    }

    public static void logNetworkData(String msg) {
        Log.i(TAG, String.valueOf(msg));
        write("network", msg);
    }

    /**
     * Synchronized so lines from different threads are appended whole and in sequence; a failed
     * write only logs a warning to logcat.
     */
    private static synchronized void write(String kind, String msg) {
        if (!enabled || logDir == null) {
            return;
        }
        String day = DateUtil.getCurrentDate("yyyyMMdd");
        try (FileWriter writer = new FileWriter(new File(logDir, kind + "_" + day + ".txt"), true)) {
            writer.write(DateUtil.getCurrentDate() + " " + msg + "\r\n");
        } catch (IOException e) {
            Log.w(TAG, "log file not written: " + e.getMessage());
        }
    }
}
