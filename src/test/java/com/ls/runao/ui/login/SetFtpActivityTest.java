/*
 * Checks both FTP settings screens, the activity and its fragment-hosted twin, with one routine:
 * test the connection with a good and then a bad password, then save. Connection results arrive as
 * toasts and are polled with waitFor; saving is checked through the "FTP" shared preferences.
 */
package com.ls.runao.ui.login;

import static com.ls.runao.TestSupport.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ls.runao.R;
import com.ls.runao.TestSupport;
import com.selmenix.common.utils.SharedPreferencesManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetFtpActivityTest {

    /** Against the FTP stand-in (seed.json "ftp"): the right password connects, a wrong one fails; save needs every field. */
    @Test
    public void connectSucceedsWithTheRightPasswordAndFailsWithAWrongOne() {
        testAndSave(Robolectric.buildActivity(SetFtpActivity.class).setup().get());
        testAndSave(Robolectric.buildActivity(SetFtpFragmentActivity.class).setup().get());
    }

    private void testAndSave(final Activity screen) {
        type(screen, R.id.edit_ftp_id, "127.0.0.1");
        type(screen, R.id.edit_ftp_port, "2121");
        type(screen, R.id.edit_ftp_user_name, "runao");
        type(screen, R.id.edit_ftp_password, "ftp123456");
        // The path is left empty so the first save attempt below is refused.
        type(screen, R.id.edit_ftp_path, "");
        screen.findViewById(R.id.test).performClick();
        // The connection test is asynchronous, so the latest toast is polled until it matches the
        // success text.
        TestSupport.waitFor(() -> screen.getString(R.string.ftp_connection_success).equals(ShadowToast.getTextOfLatestToast()));

        type(screen, R.id.edit_ftp_password, "wrong");
        screen.findViewById(R.id.test).performClick();
        TestSupport.waitFor(() -> screen.getString(R.string.ftp_connection_fail).equals(ShadowToast.getTextOfLatestToast()));

        // Saving with the empty path is refused with the path toast, and nothing is expected to be
        // stored yet.
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(screen.getString(R.string.ftp_path_null), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_ftp_path, "/upload");
        screen.findViewById(R.id.btnSave).performClick();
        SharedPreferences ftp = SharedPreferencesManagement.getSharedPreferences(screen, "FTP");
        assertEquals("2121", ftp.getString("FTP_PORT", ""));
        // The saved password is the one that failed: save stores the typed fields whatever the
        // last connection test returned.
        assertEquals("wrong", ftp.getString("FTP_PASSWORD", ""));
    }
}
