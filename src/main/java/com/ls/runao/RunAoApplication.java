/*
 * Runs the base application setup at start, then hands this application to ToastUtils.init; a
 * static field holds a single FTP setting for the whole process.
 */
package com.ls.runao;

import com.ls.runao.bean.BeanGetFtpInfo;
import com.selmenix.common.BaseApplication;
import com.selmenix.common.utils.ToastUtils;

/**
 * 应用入口
 */
public class RunAoApplication extends BaseApplication {

    /**
     * 当前的 FTP 设置
     */
    private static BeanGetFtpInfo ftpPara;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
    }

    public static void setFtpPara(BeanGetFtpInfo ftpInfo) {
        ftpPara = ftpInfo;
    }
}
