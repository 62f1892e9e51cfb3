/*
 * Runs the start-up update check only after write access to external storage is granted.
 * checkVersion asks for the permission when it is missing, and the host activity must forward its
 * permission result to onRequestPermissionsResult to finish the check.
 */
package com.ls.runao.ui.update;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ls.runao.common.UpdateVersionUtil;

/**
 * 启动时的版本检查：先取得下载安装包所需的存储权限，再静默检查新版本
 */
public class UpdateUtils {

    private static final int REQUEST_CODE_STORAGE = 100;
    private static UpdateUtils instance;

    /**
     * Lazily created; synchronized so concurrent first calls share one instance.
     */
    public static synchronized UpdateUtils getInstance() {
        if (instance == null) {
            instance = new UpdateUtils();
        }
        return instance;
    }

    public void checkVersion(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            new UpdateVersionUtil(activity, true).checkVersion();
        } else {
            // When the permission is missing, no check runs now; the check waits for the
            // permission result.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, or a denial, skips the check
        // altogether.
        if (requestCode == REQUEST_CODE_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new UpdateVersionUtil(activity, true).checkVersion();
        }
    }
}
