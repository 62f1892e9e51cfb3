/*
 * Holds app-wide constants and builds the app's on-disk folder layout under the device storage
 * root. initConfig stores the app name, FTP path and Context, then asks FileManagement to create
 * the log, crash-log, database and download folders. The log, crash-log, database and download
 * getters compute their path on first use and cache it in a static field, so the name and Context
 * must be set before any of them is first called.
 */
package com.ls.runao.common;

import android.content.Context;
import android.text.TextUtils;

import com.selmenix.common.utils.io.FileManagement;

import java.io.File;

/**
 * App全局的配置管理
 *
 */
public class AppConfig {

    public static final String ALI_PAY = "YOUR_ALIPAY_APP_ID"; // 支付宝的支付ID
    public static final String WECHAT_PAY_ID = "YOUR_WECHAT_APP_ID"; // 微信支付的APPID
    public static final String DATABASE_NAME = "runao.db";
    public static final Boolean isTestData = false; // 是否为测试数据

    private static String appName = "";          // app名,同时也是在SD卡根目录下的文件夹名
    private static String appRootDirectory = ""; // app根目录
    private static String AppLogPath = "";       // log目录
    private static String AppCrashLogPath = "";  // 崩溃日志目录
    private static String AppDbDir = "";         // 数据库目录
    private static String APPFilePath = "";      // 下载文件目录
    private static String FtpPath = "";         // FTP目录
    private static Context mContext;

    /**
     * 初始化
     *
     */
    public static void initConfig(String appName,String ftpPath,Context mContext) {
        setAppName(appName);
        setFtpPath(ftpPath);
        AppConfig.mContext = mContext;
        // The getters cache their result on first call, so running them only after setAppName and
        // mContext are set is what puts the app name into every path; a getter called earlier
        // would keep a path built without it.
        String[] paths = {getAppLogPath(), getAppCrashLogPath(), getAppDbDir(),getAPPFilePath()};
        FileManagement.createFolders(paths);
    }

    /**
     * 设置项目名称
     *
     * @param appName String 项目名称
     */
    public static void setAppName(String appName) {
        AppConfig.appName = appName;
    }

    /**
     * 获取项目名称
     *
     */
    public static String getAppName() {
        return appName;
    }

    public static void setFtpPath(String ftpPath){
        FtpPath = ftpPath;
    }

    public static String getFtpPath(){
        if(TextUtils.isEmpty(FtpPath)){
            // An empty or null FTP path falls back to this default, which is then stored in
            // FtpPath.
            FtpPath = "MAS2/";
        }

        return FtpPath;
    }

    /**
     * 获取app根目录
     *
     */
    public static String getAppRootDirectory() {
        if (TextUtils.isEmpty(appRootDirectory)) {
            // Built on each call from the storage root and app name, e.g. a root of
            // "/storage/emulated/0" and name "runao" give "/storage/emulated/0/runao/".
            return FileManagement.getStorageRoot(mContext) + File.separator + getAppName() + File.separator;
        }
        return appName;
    }

    /**
     * 获取log目录
     *
     */
    public static String getAppLogPath() {
        if (TextUtils.isEmpty(AppLogPath)) {
            AppLogPath = getAppRootDirectory() + "log" + File.separator;
        }
        return AppLogPath;
    }

    /**
     * 获取crash目录
     *
     */
    public static String getAppCrashLogPath() {
        if (TextUtils.isEmpty(AppCrashLogPath)) {
            // Nested inside the log folder, so with the example above this becomes
            // ".../runao/log/crashLog/".
            AppCrashLogPath = getAppLogPath() + "crashLog" + File.separator;
        }
        return AppCrashLogPath;
    }

    /**
     *
     * 获取数据库目录
     */
    public static String getAppDbDir() {
        if (TextUtils.isEmpty(AppDbDir)) {
            AppDbDir = getAppRootDirectory() + "db" + File.separator;
        }
        return AppDbDir;
    }

    /**
     * 获取普通文件目录
     */
    public static String getAPPFilePath() {
        if(TextUtils.isEmpty(APPFilePath)){
            APPFilePath = getAppRootDirectory() + "file"+ File.separator;
        }
        return APPFilePath;
    }

}
