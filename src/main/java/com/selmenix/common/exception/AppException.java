/*
 * Crash handler that writes the thread, time and stack trace of each uncaught exception to a
 * timestamped file in the crash directory. It then passes the exception to the handler that was
 * the default when it was built, or kills the process if there was none. getAppExceptionHandler
 * only builds the handler; installing it as the default is left to the caller.
 */
package com.selmenix.common.exception;

import android.content.Context;

import com.selmenix.common.utils.DateUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 未捕获异常处理：把崩溃信息写入崩溃日志目录，再交给原来的处理器
 */
public class AppException implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final String crashLogDir;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private AppException(Context context, String crashLogDir) {
        // Holding the application context keeps a crash handler from keeping an Activity alive.
        this.context = context.getApplicationContext();
        this.crashLogDir = crashLogDir;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static Thread.UncaughtExceptionHandler getAppExceptionHandler(Context context, String crashLogDir) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Returning an AppException that is already installed avoids wrapping one inside another,
        // which would write each crash twice.
        if (current instanceof AppException) {
            return current;
        }
        return new AppException(context, crashLogDir);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // File names have second precision and FileWriter truncates an existing file, so two
        // crashes in the same second share one file.
        File file = new File(crashLogDir, "crash_" + DateUtil.getCurrentDate("yyyyMMddHHmmss") + ".txt");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println(context.getPackageName() + " " + DateUtil.getCurrentDate() + " " + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
