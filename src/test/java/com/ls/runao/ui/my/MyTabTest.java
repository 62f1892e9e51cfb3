/*
 * Tests of the my tab and the settings reached from it: login password change, phone change,
 * profile edit, logout, closing the account, the about screen and the app update. Most tests start
 * the app through the loading screen with a stored login, so the main screen is real and its my
 * tab fragment can be queried after returning from sub-screens. startApp sets mainController and
 * main, so myTab, fromMyTab's navigation and back to main all depend on it. The last three tests
 * cover the version check at start, the download of the update and its progress callbacks.
 */
package com.ls.runao.ui.my;

import static com.ls.runao.TestSupport.back;
import static com.ls.runao.TestSupport.next;
import static com.ls.runao.TestSupport.open;
import static com.ls.runao.TestSupport.text;
import static com.ls.runao.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ls.runao.R;
import com.ls.runao.TestSupport;
import com.ls.runao.common.AppConfig;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.UpdateListener;
import com.ls.runao.service.file.AsyncDownloadFile;
import com.ls.runao.service.base.AppUrl;
import com.ls.runao.ui.loading.LoadingActivity;
import com.ls.runao.ui.main.MainActivity;
import com.ls.runao.ui.main.MainMyFragment;
import com.selmenix.common.widget.dialog.MessageWindow;
import com.selmenix.common.widget.dialog.NoticeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Jobs 6-10: the my tab, settings, password, phone, profile, logout, close account, about and update. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * The first seeded user's phone, used to log in during setUp and again after a password change
     * or logout.
     */
    private static final String PHONE = "13800000001";

    /**
     * Kept so a test can pause and resume the main screen, which makes the my tab refresh.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login(PHONE, "123456");
    }

    @Test
    public void changePasswordLogsOutAndTabsKnow() {
        SettingActivity setting = fromMyTab(R.id.tvSetting, SettingActivity.class);
        ModifyPwdActivity modify = open(setting, R.id.tvModifyPwd, ModifyPwdActivity.class);
        type(modify, R.id.etOldPwd, "123456");
        type(modify, R.id.etNewPwd, "654321");
        type(modify, R.id.etNewPwd2, "654321");
        modify.findViewById(R.id.btnSubmit).performClick();
        // Confirming the success dialog completes the change, and the user is then logged out.
        TestSupport.confirm();

        back(modify, setting);
        back(setting, main);
        // The static token is empty, and the my tab shows its login entry again once main is back
        // in front.
        assertEquals("", AppUrl.token);
        assertEquals(View.VISIBLE, myTab(R.id.tvLogin).getVisibility());
        // Logging in with the new password shows the server kept it, because login fails the test
        // otherwise.
        TestSupport.login(PHONE, "654321");
    }

    @Test
    public void passwordChecks() {
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(modify, R.id.etOldPwd, "123456");
        type(modify, R.id.etNewPwd, "123456");
        type(modify, R.id.etNewPwd2, "123456");
        modify.findViewById(R.id.btnSubmit).performClick();
        assertEquals("新密码不能与旧密码相同", ShadowToast.getTextOfLatestToast());

        // Now only the repeat field differs, so the equality check passes and the mismatch check
        // fires.
        type(modify, R.id.etNewPwd2, "1234567");
        modify.findViewById(R.id.btnSubmit).performClick();
        assertEquals("新密码输入不一致，请核实", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePhone() {
        SettingActivity setting = fromMyTab(R.id.tvSetting, SettingActivity.class);
        ChangeMobileActivity change = open(setting, R.id.tvChangeMobile, ChangeMobileActivity.class);
        TestSupport.sendCode(change, "13900000009");
        type(change, R.id.etYZM, TestSupport.smsCode("13900000009"));
        change.findViewById(R.id.btnSubmit).performClick();
        TestSupport.confirm();

        assertTrue(change.isFinishing());
        // Pausing and resuming makes the my tab reload the user, so the new phone shows without a
        // restart.
        mainController.pause().resume();
        assertEquals("13900000009", text(myTab(R.id.tvPhone)));
        // The server state is checked as serialized JSON text for the new phone.
        assertTrue(TestSupport.state().toString().contains("\"phoneNo\":\"13900000009\""));
    }

    @Test
    public void phoneCodeNotRequested() {
        ChangeMobileActivity change = Robolectric.buildActivity(ChangeMobileActivity.class).setup().get();
        type(change, R.id.etPhone, "13900000009");
        // A typed code is refused when send was never pressed, because no code was requested for
        // this phone.
        type(change, R.id.etYZM, "123456");
        change.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请先获取短信验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewAndEditProfile() {
        BaseInfoActivity info = fromMyTab(R.id.tvBaseInfo, BaseInfoActivity.class);
        assertEquals("张三", text(info, R.id.tvName));
        assertEquals("3400000001", text(info, R.id.tvCustNo));
        BaseInfoEditActivity edit = open(info, R.id.tvTitleRight, BaseInfoEditActivity.class);
        type(edit, R.id.etName, "李四");
        edit.findViewById(R.id.btnSubmit).performClick();
        // Saving goes to the server asynchronously, and the edit screen finishing means the save
        // has returned.
        TestSupport.waitFor(edit::isFinishing);

        back(edit, info);
        assertEquals("李四", text(info, R.id.tvName));
        // onBackPressed finishes the profile screen before back returns to main, where the tab
        // shows the new name.
        info.onBackPressed();
        back(info, main);
        assertEquals("李四", text(myTab(R.id.tvName)));
        assertTrue(TestSupport.state().toString().contains("\"username\":\"李四\""));
    }

    @Test
    public void logoutThenCloseAccount() {
        SettingActivity setting = fromMyTab(R.id.tvSetting, SettingActivity.class);
        setting.findViewById(R.id.btnLogout).performClick();
        confirm(NoticeDialog.class);
        back(setting, main);
        assertFalse(AppInfo.isLogined(main));
        // Joining both tokens checks in one assertion that both are empty.
        assertEquals("", AppInfo.getToken(main) + AppUrl.token);
        assertEquals(View.VISIBLE, myTab(R.id.tvLogin).getVisibility());

        TestSupport.login(PHONE, "123456");
        // Settings is built directly after logging in again, since main is not needed for this
        // part.
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tvCloseAccount).performClick();
        confirm(NoticeDialog.class);
        TestSupport.waitFor(setting::isFinishing);
        assertEquals("", AppUrl.token);
        // login throws an AssertionError carrying the server's message when it fails, so a closed
        // account must get the wrong-credentials message.
        try {
            TestSupport.login(PHONE, "123456");
            fail("a closed account cannot log in");
        } catch (AssertionError expected) {
            assertEquals("手机号或密码错误", expected.getMessage());
        }
    }

    @Test
    public void aboutShowsVersionAndSameVersionSaysNothingAtStart() {
        startApp();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.0.0", text(about, R.id.tvVersion));
        about.findViewById(R.id.tvCheckVersion).performClick();
        // The check is done once a MessageWindow appears, and no NoticeDialog may have been shown,
        // since that dialog offers an update.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageWindow);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof NoticeDialog);
        }
    }

    /** "1.1" is newer than "1.0.0" (compared part by part, not as 11 < 100). */
    @Test
    public void newerVersionDownloadsAndOpensInstaller() throws Exception {
        // AppConfig keeps the download folder of an earlier test (each has its own data folder)
        Field folder = AppConfig.class.getDeclaredField("APPFilePath");
        folder.setAccessible(true);
        folder.set(null, "");
        // Makes the version check see 1.1, which counts as newer than the installed 1.0.0, so a
        // NoticeDialog offers the update.
        TestSupport.stub("version?name=1.1", "");
        startApp();
        confirm(NoticeDialog.class);
        // Confirming starts the download, and the installer intent appears only after the file has
        // been written.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package URI comes from the app's file provider rather than from a raw file path.
        assertEquals("com.selmenix.mas.fileprovider", install.getData().getAuthority());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The downloaded file is 256 KiB, that is 262144 bytes, the same total the next test sees
        // in its progress.
        assertEquals(256 * 1024, new File(AppConfig.getAPPFilePath(), "MAS.apk").length());
    }

    /** The download hands its byte counts (current, total) to the listener on the main thread. */
    @Test
    public void downloadProgressReachesTheListenerOnTheMainThread() {
        // A copy-on-write list, because progress may arrive on another thread while the test
        // thread reads the list.
        List<String> seen = new CopyOnWriteArrayList<>();
        UpdateListener listener = new UpdateListener() {
            public void updateTitle(String msg) {}
            public void updateComment(String msg) {}
            public void progress(int cur, int max) {
                // Each call records either its counts or a marker for running off the main thread,
                // so the assertions can tell the two apart.
                seen.add(Looper.myLooper() == Looper.getMainLooper() ? cur + "/" + max : "worker thread");
            }
            public void finish(boolean success, String msg) {}
        };
        // The task runs on the thread pool so the download really is off the main thread, and the
        // main-looper handler is what should deliver progress.
        new AsyncDownloadFile(listener, new Handler(Looper.getMainLooper())).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                AppUrl.getUrl("download/runao.apk"), new File(RuntimeEnvironment.getApplication().getCacheDir(), "MAS.apk").getPath());
        // Waiting stops at the final 262144/262144 or at the first call off the main thread,
        // whichever comes first.
        TestSupport.waitFor(() -> seen.contains("262144/262144") || seen.contains("worker thread"));
        // The first report is zero bytes out of the full total, so the total is known before any
        // bytes are counted.
        assertEquals("0/262144", seen.get(0));
        assertFalse(seen.contains("worker thread"));
    }

    // ---- the way a user gets there

    /** The launcher with a stored login goes straight to the main screen, which checks the version. */
    private void startApp() {
        // The storage permission is granted up front so the loading screen goes on without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The main screen is built from the intent the loading screen started, the same path a
        // stored login takes.
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(loading).getNextStartedActivity()).setup();
        main = mainController.get();
    }

    private <T extends Activity> T fromMyTab(int entry, Class<T> screen) {
        startApp();
        main.findViewById(R.id.llMy).performClick();
        myTab(entry).performClick();
        return next(main, screen);
    }

    private View myTab(int id) {
        // The my tab is found among the main screen's fragments by type, and ids are looked up
        // only in its view so views on other tabs never match.
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainMyFragment) {
                return ((MainMyFragment) fragment).getView().findViewById(id);
            }
        }
        throw new AssertionError("no my tab");
    }

    /** Waits for a dialog of that kind and presses its ok button. */
    private static void confirm(Class<? extends Dialog> kind) {
        // Both the kind and the showing state are checked, since the latest dialog may be an
        // earlier one that was already dismissed.
        TestSupport.waitFor(() -> kind.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectSave).performClick();
    }
}
