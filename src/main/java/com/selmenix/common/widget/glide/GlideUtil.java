/*
 * Clears Glide's memory cache on the main thread and its disk cache on a background thread, as
 * Glide requires for each.
 */
package com.selmenix.common.widget.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Glide 缓存清理
 */
public class GlideUtil {

    /** 磁盘缓存在这一个后台线程上依次清除（列表每绑定一行都会调用） */
    private static final ExecutorService DISK_CLEANER = Executors.newSingleThreadExecutor();

    /**
     * @Description: 清除图片的内存缓存（在主线程）和磁盘缓存（在后台线程），不阻塞调用方
     */
    public static void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context.getApplicationContext());
        // Off the main thread, the memory clear is posted to the main thread instead of run here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    glide.clearMemory();
                }
            });
        }
        // Queued disk clears run one after another, so repeated calls never clear in parallel.
        DISK_CLEANER.execute(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        });
    }
}
