package stubs.server;

import com.google.gson.JsonObject;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import java.io.File;

/**
 * Stand-in for the utility's FTP server: Apache FtpServer (org.apache.ftpserver:ftpserver-core) on
 * the address and port of seed.json's "ftp" entry (127.0.0.1:2121) with its one user, whose home
 * is target/stub-ftp (FTP_PATH is made there).
 */
class FtpStub {

    static void start(JsonObject ftp) throws Exception {
        File home = new File("target/stub-ftp");
        new File(home, ftp.get("FTP_PATH").getAsString()).mkdirs();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(ftp.get("FTP_IP").getAsString());
        listener.setPort(Integer.parseInt(ftp.get("FTP_PORT").getAsString()));
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName(ftp.get("FTP_USER_NAME").getAsString());
        user.setPassword(ftp.get("FTP_PASSWORD").getAsString());
        user.setHomeDirectory(home.getAbsolutePath());
        factory.getUserManager().save(user);
        factory.createServer().start();
        System.out.println("stub server: FTP on " + ftp.get("FTP_IP").getAsString() + ":" + ftp.get("FTP_PORT").getAsString()
                + ", user " + user.getName());
    }
}
