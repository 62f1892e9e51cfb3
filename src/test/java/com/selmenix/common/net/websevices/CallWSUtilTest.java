/*
 * Runs the SOAP calls against a service on the local machine. Each test passes an IPSetting
 * (address, port and https flag) to SetIpActivity.setSysConfig before calling, then checks the
 * text that comes back.
 */
package com.selmenix.common.net.websevices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ls.runao.bean.IPSetting;
import com.ls.runao.ui.login.SetIpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallWSUtilTest {

    /** The SOAP invoke to the address SetIp sets, on the stand-in's http port and on https. */
    @Test
    public void callWebServiceReturnsTheServersAnswerOverHttpAndHttps() {
        // setProtocol(port == 443) turns on https for 443 only, so the same checks run over http
        // on 8180 and over https on 443.
        for (int port : new int[]{8180, 443}) {
            IPSetting setting = new IPSetting();
            setting.setIp(new int[]{127, 0, 0, 1});
            setting.setPort(port);
            setting.setProtocol(port == 443);
            SetIpActivity.setSysConfig(setting);

            String reply = CallWSUtil.callWebService(new ArrayList<Map<String, String>>(), "getFtpInfo");
            // The reply must be a JSON array whose first object holds the FTP fields; parseString
            // fails the test on text that is not JSON.
            JsonObject ftp = JsonParser.parseString(reply).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals("1", ftp.get("RTN_FLAG").getAsString());
            assertEquals("2121", ftp.get("FTP_PORT").getAsString());
            // An unknown code gives back text rather than throwing, and the server's fault shows
            // up in that text as "SoapFault".
            assertTrue(CallWSUtil.callWebService(new ArrayList<Map<String, String>>(), "noSuchCode").contains("SoapFault"));
        }
    }

    /** https on the stand-in's FTP port fails its handshake: an error, not an empty answer. */
    @Test
    public void httpsToTheFtpPortAnswersAnError() {
        IPSetting setting = new IPSetting();
        setting.setIp(new int[]{127, 0, 0, 1});
        setting.setPort(2121);
        setting.setProtocol(true);
        SetIpActivity.setSysConfig(setting);
        // Calls the proxy directly and expects the SysConfig error constant when https meets a
        // port that does not speak TLS.
        assertEquals(SysConfig.webservice_return_error, WebComponentProxy.invoke(CallWSUtil.PDA_PACKAGE_NAME,
                CallWSUtil.PDA_COMMON_CLASSNAME, CallWSUtil.PDA_COMMON_METHOD, new Object[0]));
    }
}
