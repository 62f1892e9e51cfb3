/*
 * Follows the main screen once the terms are accepted. It covers tab switching, the service-phone
 * button and its failure toasts, tiles that require login, and the exit prompt on back. The
 * service phone is loaded after start, so tests call waitForPhone before using the call button.
 * Started screens are read from the activity shadow, and login results are fed back with
 * receiveResult to check how the screen refreshes its login entry.
 */
package com.ls.runao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ls.runao.R;
import com.ls.runao.TestSupport;
import com.ls.runao.common.AppInfo;
import com.ls.runao.ui.business_hall.ApplyElectricityActivity;
import com.ls.runao.ui.business_hall.BusinessGuideActivity;
import com.ls.runao.ui.business_hall.MalfunctionRepairActivity;
import com.ls.runao.ui.business_hall.NoticeActivity;
import com.ls.runao.ui.business_hall.ProgressActivity;
import com.ls.runao.ui.business_hall.SaleStateActivity;
import com.ls.runao.ui.loading.LoadingActivity;
import com.ls.runao.ui.login.LoginActivity;
import com.selmenix.common.utils.SharedPreUtil;
import com.selmenix.common.widget.dialog.NoticeDialog;
import com.selmenix.common.widget.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Jobs 1 (to its end) and 19: terms accepted → main screen, its tabs, service phone dialed. */
    @Test
    public void termsAcceptedThenTabsAndCall() {
        // the update check runs only with storage granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSearch).performClick();
        // The intent the launch screen started is reused to build MainActivity, as the app would
        // do after acceptance.
        Intent next = shadowOf(loading).getNextStartedActivity();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitForPhone(main);
        // the stand-in's version is the app's: the start says nothing
        assertNull(ShadowToast.getTextOfLatestToast());
        // The latest dialog must not be showing, so nothing is left open over the started main
        // screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        CustomViewPager pager = main.findViewById(R.id.mainViewPager);
        // Pages 0, 1 and 2 belong to the business hall, discover and my tabs. A tab label counts
        // as selected when its colour is main_selected.
        assertEquals(0, pager.getCurrentItem());
        assertTabSelected(main, R.id.tvBusinessHall, true);
        main.findViewById(R.id.llDiscover).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTabSelected(main, R.id.tvDiscover, true);
        assertTabSelected(main, R.id.tvBusinessHall, false);
        main.findViewById(R.id.llMy).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTabSelected(main, R.id.tvMy, true);
        main.findViewById(R.id.llBusinessHall).performClick();
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.tvCall).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number that waitForPhone waited for.
        assertEquals("tel:95598", dial.getDataString());
    }

    /** Job 19's checks: the number not loaded, no dialer. */
    @Test
    public void callWithoutNumberOrDialerToasts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForPhone(main);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, so the dial intent fails as on a device without a dialer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.tvCall).performClick();
        assertEquals("没有拨号功能，无法拨打电话", ShadowToast.getTextOfLatestToast());

        // With an empty stored number, the screen toasts before any dial attempt, so the dialer
        // check is never reached.
        SharedPreUtil.put(main, AppInfo.LOGIN_SYSTEM_PHONE, "");
        main.findViewById(R.id.tvCall).performClick();
        assertEquals("未获取到客服电话", ShadowToast.getTextOfLatestToast());
    }

    /** Tab 0: each tile opens its screen; apply, usage and pay ask for login first; login and logout refresh the tabs. */
    @Test
    public void tilesOpenTheirScreensBehindTheLoginGate() {
        TestSupport.resetServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the intents started while the screen was being set up, so the first read below
        // belongs to the tile.
        shadowOf(main).clearNextStartedActivities();
        int[] gated = {R.id.llApplyElectricity, R.id.llElectricitySearch, R.id.llPayElecCharge};
        Intent login = null;
        for (int id : gated) {
            main.findViewById(id).performClick();
            // While logged out, each gated tile starts LoginActivity for a result with request
            // code 0. The last such intent is kept so a result can be delivered to it later.
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(0, started.requestCode);
            login = started.intent;
        }
        // These tiles open without login; open and screens are paired by index.
        int[] open = {R.id.llProgress, R.id.llMalfunctionRepair, R.id.llSaleState, R.id.tvNotice, R.id.tvBusinessGuide};
        Class<?>[] screens = {ProgressActivity.class, MalfunctionRepairActivity.class, SaleStateActivity.class,
                NoticeActivity.class, BusinessGuideActivity.class};
        for (int i = 0; i < open.length; i++) {
            main.findViewById(open[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Logs in through TestSupport rather than through the screen, then hands the main screen
        // an OK result as if LoginActivity had returned it.
        TestSupport.login("13800000001", "123456");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(View.GONE, main.findViewById(R.id.tvLogin).getVisibility());
        // Once logged in, the same gated tile opens its screen directly.
        main.findViewById(R.id.llApplyElectricity).performClick();
        assertEquals(ApplyElectricityActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // After logout, the same OK result brings the login entry back, so the refresh follows the
        // stored login state rather than the result code alone.
        AppInfo.setLogout(main);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvLogin).getVisibility());
    }

    /** Back on the main screen asks before quitting. */
    @Test
    public void backAsksBeforeQuitting() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A full back press, down then up. The main looper must be idled before the prompt shows.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoticeDialog && dialog.isShowing());
        assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        assertFalse(main.isFinishing());
        // Cancel dismisses the prompt and leaves the screen running.
        dialog.findViewById(R.id.tvSelectCancle).performClick();
        assertFalse(main.isFinishing());

        // A lone ACTION_DOWN brings the prompt up again, and confirming it finishes the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectSave).performClick();
        assertTrue(main.isFinishing());
    }

    private static void waitForPhone(final MainActivity main) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // waitFor polls this until the service phone stored for the screen equals the
                // expected number.
                return "95598".equals(AppInfo.getSystemPhone(main));
            }
        });
    }

    private static void assertTabSelected(Activity main, int id, boolean selected) {
        // main_unselecte is the resource name as it stands. The label's current text colour is
        // compared with the colour for the expected state.
        int colour = main.getResources().getColor(selected ? R.color.main_selected : R.color.main_unselecte);
        assertEquals(colour, ((TextView) main.findViewById(id)).getCurrentTextColor());
    }
}
