package com.ls.runao.ui.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ls.runao.R;
import com.ls.runao.TestSupport;
import com.ls.runao.ui.main.MainActivity;
import com.selmenix.common.widget.dialog.MessageWindow;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Reaches the My tab's screens as a user does and drives them: the tab's entries, pickers,
 * text on screen.
 */
final class MyTab {

    private MyTab() {
    }

    /** MainActivity → My tab → the entry with this id; returns the intent that entry started. */
    static Intent open(int entryId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llMy).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(entryId).performClick();
        return next(main);
    }

    /**
     * Waits until the app starts one of its screens and returns that intent; others (the update
     * check's permission request) are passed over.
     */
    static Intent next(final Activity from) {
        final Intent[] started = new Intent[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null && started[0].getComponent() != null
                        && started[0].getComponent().getClassName().startsWith("com.ls.runao.");
            }
        });
        return started[0];
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view that opens a picker, turns its wheel to row and confirms. */
    static void pick(Activity activity, int viewId, int row) {
        activity.findViewById(viewId).performClick();
        View content = activity.findViewById(android.R.id.content);
        find(content, NumberPicker.class, null).setValue(row);
        find(content, TextView.class, "确定").performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps a view after 600 ms: handlers ignore taps less than 500 ms apart (FastClickUtils), and a
     * dialog sets its buttons up once its window draws.
     */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** Waits for a message window (showMessage), lets it draw and returns its text. */
    static String message() {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof MessageWindow;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    /** Lays a list out on a 480×800 screen, so its rows exist as views. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Waits until the text view shows the text. */
    static void waitText(final Activity activity, final int id, final String value) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return value.equals(text(activity, id));
            }
        });
    }

    /** Waits until the list holds this many rows. */
    static void waitRows(final RecyclerView list, final int rows) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
                int n = 0;
                while (adapter.getItem(n) != null) {
                    n++;
                }
                return n == rows;
            }
        });
    }

    /** The stand-in's state (stubs/server Store) as JSON. */
    static JsonObject state() {
        return JsonParser.parseString(TestSupport.stub("state", null)).getAsJsonObject();
    }

    /** The account numbers the stand-in has bound to the user with this phone, comma-joined. */
    static String bound(String phone) {
        StringBuilder consNos = new StringBuilder();
        for (JsonElement user : state().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("phoneNo").getAsString().equals(phone)) {
                for (JsonElement binding : user.getAsJsonObject().getAsJsonArray("bindings")) {
                    consNos.append(consNos.length() == 0 ? "" : ",").append(binding.getAsJsonObject().get("consNo").getAsString());
                }
            }
        }
        return consNos.toString();
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
