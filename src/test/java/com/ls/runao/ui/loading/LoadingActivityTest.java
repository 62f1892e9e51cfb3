/*
 * Drives the launch screen under Robolectric through three outcomes: accepting the terms dialog,
 * declining it, and starting with a saved token. Each test builds a fresh LoadingActivity and
 * reads what it started from its shadow. The decline test swaps in a SecurityManager, so the
 * process exit surfaces as an exception instead of stopping the test JVM.
 */
package com.ls.runao.ui.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.ls.runao.R;
import com.ls.runao.common.AppInfo;
import com.ls.runao.ui.login.LoginTipDialog;
import com.ls.runao.ui.main.MainActivity;
import com.selmenix.common.utils.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void termsShownUntilAcceptedThenMainOpens() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // setup() runs the activity through resume, so by this point the terms dialog has been
        // shown and is the latest one ShadowDialog recorded.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof LoginTipDialog && tip.isShowing());

        tip.findViewById(R.id.btnSearch).performClick();

        assertTrue(AppInfo.isFirstLogin(activity));
        // Accepting must both start MainActivity and finish the launch screen, so both are
        // checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineClosesEveryActivityAndExits() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws with the status in its message, turning the exit call into a
        // SecurityException the catch can read. The empty checkPermission lets every other check
        // pass, including the setSecurityManager call in finally that puts the previous manager
        // back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectCancle).performClick();
            fail("declining must end the process");
        } catch (SecurityException expected) {
            // The decline path must exit with status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedTokenGoesStraightToMain() {
        // The token is written before the activity is built, so the activity finds it at start and
        // goes straight to MainActivity.
        SharedPreUtil.put(RuntimeEnvironment.getApplication(), AppInfo.TOKEN, "t-1");
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(AppInfo.isLogined(activity));
    }
}
