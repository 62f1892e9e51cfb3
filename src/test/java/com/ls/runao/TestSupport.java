package com.ls.runao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.base.AppUrl;
import com.ls.runao.ui.base.MyBaseActivity;
import com.ls.runao.ui.main.MainActivity;
import com.selmenix.common.utils.FastClickUtils;
import com.selmenix.common.utils.SharedPreUtil;
import com.selmenix.common.widget.dialog.MessageWindow;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Help for Robolectric tests that reach the server stand-in (stubs/server): waiting for answers,
 * SMS codes, resetting the stand-in, and a stored login so screens behind it can start directly;
 * then reaching screens as a user does and driving them (fields, pickers, message windows).
 * Seed users, accounts and the /_stub/ paths: README "Stand-ins" and stubs/server/seed.json.
 */
public final class TestSupport {

    /** The stand-in's own paths, which the app never calls. */
    public static final String STUB = "https://server.example/_stub/";

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds (services answer from a worker thread); fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within 10 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The latest SMS code the stand-in "sent" to the phone. */
    public static String smsCode(String phone) {
        return stub("sms?phone=" + phone, null);
    }

    /** Puts the stand-in back to its seed data (tokens and SMS codes go too). */
    public static void resetServer() {
        stub("reset", "");
    }

    /** Calls a /_stub/ path, GET when body is null, else POST, and returns the reply text (e.g. stub("state", null)). */
    public static String stub(String path, String body) {
        return http(STUB + path, body, null);
    }

    /** Logs a seed user in at the stand-in and stores the login as LoginActivity does (prefs and AppUrl.token). */
    public static void login(String phone, String password) {
        JsonObject request = new JsonObject();
        request.addProperty("phoneNo", phone);
        request.addProperty("passWord", MyBaseActivity.getPwd(password));
        request.addProperty("loginWay", "01");
        JsonObject login = rtnData(http(AppUrl.getUrl("auth/login"), request.toString(), null));
        String token = login.get("token").getAsString();
        String userId = login.get("userId").getAsString();
        JsonObject user = rtnData(http(AppUrl.getUrl("auth/queryUser/") + userId, null, token));
        Context context = RuntimeEnvironment.getApplication();
        SharedPreUtil.put(context, AppInfo.LOGIN_ACCOUNT, phone);
        SharedPreUtil.put(context, AppInfo.LOGIN_USETID, userId);
        SharedPreUtil.put(context, AppInfo.TOKEN, token);
        SharedPreUtil.put(context, AppInfo.LOGIN_STATUS, "true");
        SharedPreUtil.put(context, AppInfo.LOGIN_EMAIL, user.get("email").getAsString());
        SharedPreUtil.put(context, AppInfo.LOGIN_PHONE, user.get("phoneNo").getAsString());
        SharedPreUtil.put(context, AppInfo.LOGIN_NAME, user.get("username").getAsString());
        SharedPreUtil.put(context, AppInfo.LOGIN_PROFPICTURE, user.get("profPicture").getAsString());
        SharedPreUtil.put(context, AppInfo.LOGIN_CUSTNO, user.get("custNo").getAsString());
        SharedPreUtil.put(context, AppInfo.LOGIN_CUSTPHONE, user.get("custPhone").getAsString());
        AppUrl.token = token;
    }

    /** The stand-in's state (stubs/server Store) as JSON. */
    public static JsonObject state() {
        return JsonParser.parseString(stub("state", null)).getAsJsonObject();
    }

    /** Builds the activity from the intent, created, resumed and visible. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the app starts one of its own screens and returns that intent; others (the update check's permission request) are passed over. */
    public static Intent next(final Activity from) {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null
                    && started[0].getComponent().getClassName().startsWith("com.ls.runao.");
        });
        return started[0];
    }

    /** Builds the screen the app starts next (as next(from)), which must be of that class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = next(from);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return start(screen, started);
    }

    /** Taps the view with this id and builds the screen it starts, which must be of that class. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return next(from, screen);
    }

    /** MainActivity, then its tab, then the entry on it; builds the screen the entry starts, which must be of that class. */
    public static <T extends Activity> T fromMain(int tab, int entry, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        return open(main, entry, screen);
    }

    /** Types the value into the activity's field with this id. */
    public static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The text a text view shows. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the text view with this id under parent. */
    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /** The text of the activity's text view with this id. */
    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** Waits until the activity's text view with this id shows the text. */
    public static void waitText(final Activity activity, final int id, final String value) {
        waitFor(() -> value.equals(text(activity, id)));
    }

    /** The views of that type under view (itself included), depth first; with text not null, those showing it. */
    public static <T extends View> List<T> all(View view, Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view) && (text == null || text.equals(text(view)))) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type, text));
            }
        }
        return found;
    }

    /** The first of all(view, type, text), or null. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        List<T> found = all(view, type, text);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the field until its picker opens (its data may still be loading), turns the first wheel to row, presses 确定; returns the picker's title. */
    public static String pick(final Activity screen, final int field, int row) {
        final View content = screen.findViewById(android.R.id.content);
        waitFor(() -> {
            if (find(content, NumberPicker.class, null) == null) {
                screen.findViewById(field).performClick();
            }
            return find(content, NumberPicker.class, null) != null;
        });
        find(content, NumberPicker.class, null).setValue(row);
        List<TextView> oks = all(content, TextView.class, "确定");
        TextView ok = oks.get(oks.size() - 1);
        String title = null;
        for (TextView view : all((View) ok.getParent(), TextView.class, null)) {
            title = view != ok && !"取消".equals(text(view)) ? text(view) : title;
        }
        ok.performClick();
        ShadowLooper.idleMainLooper();
        return title;
    }

    /** Waits for a message window (showMessage) to show, lets it draw and returns its text. */
    public static String message() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageWindow && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return text(ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage));
    }

    /** Waits for a message window, presses its OK button and returns its text. */
    public static String confirm() {
        String message = message();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectSave).performClick();
        return message;
    }

    /** Taps a view after 600 ms, as a new tap: a dialog sets its buttons up once its window draws. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        forgetLastTap();
        view.performClick();
    }

    /**
     * Handlers ignore taps less than 500 ms apart (FastClickUtils), which keeps its last tap across
     * tests while Robolectric's clock starts again at each; a tap made after this one counts.
     */
    public static void forgetLastTap() {
        try {
            Field last = FastClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished screen's result back to the one that started it (its intent names the request). */
    public static void back(Activity screen, Activity to) {
        assertTrue(screen.isFinishing());
        shadowOf(to).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Types the phone, taps the send button, waits for its countdown and the toast, and returns the button. */
    public static TextView sendCode(Activity activity, String phone) {
        type(activity, R.id.etPhone, phone);
        final TextView send = activity.findViewById(R.id.tvSendYZM);
        send.performClick();
        waitFor(() -> !send.isEnabled());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        return send;
    }

    /** Lays a view out on a 480×800 screen, so a list's rows exist as views. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Waits until the list (a BaseQuickAdapter's) holds this many rows. */
    public static void waitRows(final RecyclerView list, final int rows) {
        waitFor(() -> {
            BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
            int n = 0;
            while (adapter.getItem(n) != null) {
                n++;
            }
            return n == rows;
        });
    }

    private static JsonObject rtnData(String reply) {
        JsonObject json = JsonParser.parseString(reply).getAsJsonObject();
        if (!"10000".equals(json.get("rtnCode").getAsString())) {
            throw new AssertionError(json.get("rtnMsg").getAsString());
        }
        return json.getAsJsonObject("rtnData");
    }

    private static String http(String url, String body, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (token != null) {
                connection.setRequestProperty(AppInfo.TOKEN, token);
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                in.transferTo(bytes);
            }
            String reply = bytes.toString("UTF-8");
            if (status != 200) {
                throw new AssertionError(url + " answered " + status + ": " + reply);
            }
            return reply;
        } catch (java.io.IOException e) {
            throw new AssertionError(url + ": " + e, e);
        }
    }

    /** Surefire listener (pom.xml): before the first test, waits up to 60 s until the stand-in answers. */
    public static class AwaitServer extends RunListener {
        @Override
        public void testRunStarted(Description description) throws InterruptedException {
            long end = System.currentTimeMillis() + 60000;
            while (true) {
                try {
                    stub("state", null);
                    return;
                } catch (AssertionError e) {
                    if (System.currentTimeMillis() > end) {
                        throw new IllegalStateException("the server stand-in does not answer at " + STUB, e);
                    }
                    Thread.sleep(250);
                }
            }
        }
    }
}
