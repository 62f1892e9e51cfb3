/*
 * Wraps one Apache Commons FTPClient: connect opens the control connection with 10-second timeouts
 * and logs in, and logout ends the session and always disconnects.
 */
package com.selmenix.common.net.ftp;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.IOException;

/**
 * FTP 连接：connect() 连上并登录成功时为 true
 */
public class FtpTransfer {

    private static final int TIMEOUT = 10000;
    private final String ip;
    private final String port;
    private final String user;
    private final String password;
    private final FTPClient ftpClient = new FTPClient();

    public FtpTransfer(String ip, String port, String user, String password) {
        this.ip = ip;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    public boolean connect() {
        try {
            ftpClient.setConnectTimeout(TIMEOUT);
            ftpClient.setDefaultTimeout(TIMEOUT);
            // The port is kept as text and parsed here, so a non-numeric port lands in the
            // NumberFormatException branch and returns false.
            ftpClient.connect(ip, Integer.parseInt(port));
            // A negative server greeting returns false without logging in; the socket stays
            // connected, so logout still closes it.
            if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                return false;
            }
            return ftpClient.login(user, password);
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean logout() {
        if (!ftpClient.isConnected()) {
            return false;
        }
        try {
            return ftpClient.logout();
        } catch (IOException e) {
            return false;
        } finally {
            try {
                ftpClient.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
