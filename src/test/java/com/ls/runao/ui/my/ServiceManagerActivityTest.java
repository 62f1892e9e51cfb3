/*
 * Tests of the service manager list and of binding screens for accounts. The list has three
 * service rows whose operator text shows 管理 when the user has a bound account and 立即开通 when not,
 * while the last row's service is not open. Binding needs an SMS code sent to the user's phone and
 * is checked in the server's user records. Unbinding swipes a row of the account list open with
 * synthetic touch events. The helpers at the end read the server's bindings and the list rows the
 * tests assert on.
 */
package com.ls.runao.ui.my;

import static com.ls.runao.TestSupport.back;
import static com.ls.runao.TestSupport.fromMain;
import static com.ls.runao.TestSupport.layout;
import static com.ls.runao.TestSupport.next;
import static com.ls.runao.TestSupport.sendCode;
import static com.ls.runao.TestSupport.smsCode;
import static com.ls.runao.TestSupport.start;
import static com.ls.runao.TestSupport.state;
import static com.ls.runao.TestSupport.tap;
import static com.ls.runao.TestSupport.text;
import static com.ls.runao.TestSupport.type;
import static com.ls.runao.TestSupport.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ls.runao.R;
import com.ls.runao.TestSupport;
import com.selmenix.common.widget.recyclerview.SwipeMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerActivityTest {

    @Before
    public void setUp() {
        // Each test logs in for itself, because the first user has bound accounts and the second
        // has none.
        TestSupport.resetServer();
    }

    /** Job 27: the services with their state; 购电/售电 are not open yet. */
    @Test
    public void servicesListedPurchaseAndSaleNotOpen() {
        TestSupport.login("13800000001", "123456");
        ListView list = rows(fromMain(R.id.llMy, R.id.tvServiceManager, ServiceManagerActivity.class), 3);
        assertEquals("管理", operator(list, 0).getText().toString());
        assertEquals("服务暂未开放", operator(list, 2).getText().toString());
        assertFalse(operator(list, 2).isEnabled());
        // Clicking row 1 gives the same not-open toast that row 2 shows as disabled text.
        list.getChildAt(1).performClick();
        assertEquals("服务暂未开放", ShadowToast.getTextOfLatestToast());
    }

    /** Job 28: 立即开通 → account number and name, refused without an SMS code; with the code sent to the account's phone, bound at the server; the list then offers 管理. */
    @Test
    public void bindAnAccount() {
        TestSupport.login("13800000002", "abc12345");
        ServiceManagerActivity manager = fromMain(R.id.llMy, R.id.tvServiceManager, ServiceManagerActivity.class);
        ListView list = rows(manager, 3);
        assertEquals("立即开通", operator(list, 0).getText().toString());
        list.getChildAt(0).performClick();
        OpenElectricalServiceActivity open = next(manager, OpenElectricalServiceActivity.class);
        type(open, R.id.etCustNo, "0100000003");
        type(open, R.id.etCustName, "李四");
        type(open, R.id.etAliasName, "家");
        open.findViewById(R.id.btnSubmit).performClick();
        // Submitting before sendCode is refused on the screen, so nothing has been bound yet.
        assertEquals("请先获取短信验证码", ShadowToast.getTextOfLatestToast());
        sendCode(open, "13800000002");
        type(open, R.id.etYZM, smsCode("13800000002"));
        tap(open.findViewById(R.id.btnSubmit));
        TestSupport.waitFor(open::isFinishing);
        // The screen closes with RESULT_OK, and the server then holds the new binding.
        assertEquals(Activity.RESULT_OK, shadowOf(open).getResultCode());
        assertEquals("0100000003", bound("13800000002"));

        back(open, manager);
        // waitOperator lays the list out on each poll, since the rows may change after back
        // returns to the manager.
        waitOperator(list, "管理");
    }

    /** Job 29: 管理 → swipe a row open → 解除绑定 → confirm → unbound at the server and gone from the list. */
    @Test
    public void unbindAnAccount() {
        TestSupport.login("13800000001", "123456");
        ServiceManagerActivity manager = fromMain(R.id.llMy, R.id.tvServiceManager, ServiceManagerActivity.class);
        rows(manager, 3).getChildAt(0).performClick();
        ElectricalServiceActivity accounts = next(manager, ElectricalServiceActivity.class);
        RecyclerView list = accounts.findViewById(R.id.rvAll1);
        waitRows(list, 2);
        layout(list);
        // Each row of the account list is a SwipeMenuLayout with its delete button to the right.
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
        assertEquals("家 | 张三", text(row, R.id.tvConsName));
        swipeLeft(row);
        View delete = row.findViewById(R.id.tvClickSwipeDel);
        // A fully open row has scrolled left by exactly the delete button's width.
        assertEquals(delete.getWidth(), row.getScrollX());
        tap(delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectSave));
        // After confirming, one row remains and the server keeps only the second account.
        waitRows(list, 1);
        assertEquals("0100000002", bound("13800000001"));
    }

    /** Check: binding without an account number asks for one and sends nothing. */
    @Test
    public void emptyAccountNumberIsRefused() {
        TestSupport.login("13800000002", "abc12345");
        OpenElectricalServiceActivity open = start(OpenElectricalServiceActivity.class, new Intent());
        type(open, R.id.etCustName, "李四");
        open.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入用户编号", ShadowToast.getTextOfLatestToast());
        assertFalse(open.isFinishing());
        // An empty string shows that no binding was added.
        assertEquals("", bound("13800000002"));
    }

    /** The account numbers the stand-in has bound to the user with this phone, comma-joined. */
    private static String bound(String phone) {
        // With two bindings the result is the two numbers joined by a comma, and a phone that is
        // not found, or has no bindings, gives an empty string.
        StringBuilder consNos = new StringBuilder();
        for (JsonElement user : state().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("phoneNo").getAsString().equals(phone)) {
                for (JsonElement binding : user.getAsJsonObject().getAsJsonArray("bindings")) {
                    // A comma is added only before each entry after the first.
                    consNos.append(consNos.length() == 0 ? "" : ",").append(binding.getAsJsonObject().get("consNo").getAsString());
                }
            }
        }
        return consNos.toString();
    }

    /** Waits for the service rows and lays them out. */
    private static ListView rows(Activity manager, final int count) {
        final ListView list = manager.findViewById(R.id.listView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait uses the adapter's count, not the child count, because children exist
                // only after layout.
                return list.getAdapter().getCount() == count;
            }
        });
        layout(list);
        return list;
    }

    private static void waitOperator(final ListView list, final String text) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(list);
                // The list is laid out on each poll so row 0 shows the adapter's current data.
                return text.equals(operator(list, 0).getText().toString());
            }
        });
    }

    private static TextView operator(ListView list, int row) {
        // getChildAt returns null until the list is laid out, so callers run layout first.
        return (TextView) list.getChildAt(row).findViewById(R.id.tvOperator);
    }

    /** A finger drags the row from its right edge to its left. */
    private static void swipeLeft(View row) {
        long time = SystemClock.uptimeMillis();
        // The touches run along the row's vertical middle.
        float y = row.getHeight() / 2f;
        // Down 10 px inside the right edge, a short move 50 px to the left to start the drag, then
        // a move to 10 px from the left edge.
        int[] xs = {row.getWidth() - 10, row.getWidth() - 60, 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < xs.length; i++) {
            // The events share one down time and are 10 ms apart, so event times increase as in a
            // real gesture.
            MotionEvent event = MotionEvent.obtain(time, time + i * 10, actions[i], xs[i], y, 0);
            row.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
