/*
 * Creates directories and picks the storage root for app files.
 */
package com.selmenix.common.utils.io;

import android.content.Context;
import android.os.Environment;

import com.selmenix.common.BaseApplication;

import java.io.File;

/**
 * 文件目录管理
 */
public class FileManagement {

    public static void createFolders(String[] paths) {
        for (String path : paths) {
            File dir = new File(path);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent directories.
                dir.mkdirs();
            }
        }
    }

    /**
     * SD 卡可用时为 SD 卡根目录，否则为应用的私有目录
     */
    public static String getStorageRoot(Context context) {
        // A null context returns the SD card home without checking the card, since getFilesDir
        // needs a context.
        if (context == null || Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return BaseApplication.SD_CARD_HOME;
        }
        return context.getFilesDir().getPath();
    }
}
