/*
 * Exercises the server address screens, reached either by a long press on the login logo or built
 * directly in their fragment-hosted form. Typing the four octets and the port and then pressing
 * refresh builds the web service URL and stores the address in the "IP" preferences. Refresh also
 * pulls FTP settings from the server into the form, and save writes them to the "FTP" preferences
 * and closes the screen. A second test checks the per-field guards.
 */
package com.ls.runao.ui.login;

import static com.ls.runao.TestSupport.next;
import static com.ls.runao.TestSupport.text;
import static com.ls.runao.TestSupport.type;
import static com.ls.runao.TestSupport.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.ls.runao.R;
import com.selmenix.common.net.websevices.SysConfig;
import com.selmenix.common.utils.SharedPreferencesManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetIpActivityTest {

    /** Long-press on the login logo, type the stand-in's address, refresh, then save; the twin screen alike. */
    @Test
    public void saveAndRefreshFillTheFtpFieldsFromTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ivLoginLogo).performLongClick();
        refreshAndSave(next(login, SetIpActivity.class));
        refreshAndSave(Robolectric.buildActivity(SetIpFragmentActivity.class).setup().get());
    }

    private void refreshAndSave(final Activity screen) {
        type(screen, R.id.ip1, "127");
        type(screen, R.id.ip2, "0");
        type(screen, R.id.ip3, "0");
        type(screen, R.id.ip4, "1");
        type(screen, R.id.port, "8180");
        // ftpPort is cleared so the wait below can only pass once refresh fills it. A value the
        // first screen saved earlier in this same test cannot satisfy it.
        type(screen, R.id.ftpPort, "");
        // Selects the http scheme that the expected URL uses.
        screen.findViewById(R.id.http).performClick();
        screen.findViewById(R.id.ivRefresh).performClick();
        // The URL joins the scheme, the four octets, the port and a fixed service path. It is set
        // right after the click, with no wait.
        assertEquals("http://127.0.0.1:8180/web/services/ComponentProxyService", SysConfig.WEBSERVICE_URL);
        SharedPreferences ip = SharedPreferencesManagement.getSharedPreferences(screen, "IP");
        // Octets and port are stored as ints, under keys such as IP0 for the first octet.
        assertEquals(127, ip.getInt("IP0", 0));
        assertEquals(8180, ip.getInt("port", 0));

        // The FTP fields arrive asynchronously. waitText holds until the port field shows the
        // server's value, and only then are the other fields read.
        waitText(screen, R.id.ftpPort, "2121");
        assertEquals("127.0.0.1", text(screen, R.id.ftp1) + "." + text(screen, R.id.ftp2) + "."
                + text(screen, R.id.ftp3) + "." + text(screen, R.id.ftp4));
        assertEquals("runao", text(screen, R.id.ftpUserName));
        assertEquals("ftp123456", text(screen, R.id.ftpPwd));
        assertEquals("/upload", text(screen, R.id.ftpPath));

        screen.findViewById(R.id.btnSave).performClick();
        assertTrue(screen.isFinishing());
        SharedPreferences ftp = SharedPreferencesManagement.getSharedPreferences(screen, "FTP");
        assertEquals("127.0.0.1", ftp.getString("FTP_ID", ""));
        assertEquals("2121", ftp.getString("FTP_PORT", ""));
    }

    @Test
    public void octetOver255AndEmptyPortAreRefused() {
        SetIpActivity activity = Robolectric.buildActivity(SetIpActivity.class).setup().get();
        EditText ip1 = activity.findViewById(R.id.ip1);
        // setText alone triggers the check, without a save click: 256 exceeds the octet limit of
        // 255, so the hint toast appears and the field is emptied.
        ip1.setText("256");
        assertEquals(activity.getString(R.string.hint_validate_ip), ShadowToast.getTextOfLatestToast());
        assertEquals("", ip1.getText().toString());

        ip1.setText("127");
        type(activity, R.id.port, "");
        // An empty port stops save with the number hint and keeps the screen open.
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals(activity.getString(R.string.hint_number), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
