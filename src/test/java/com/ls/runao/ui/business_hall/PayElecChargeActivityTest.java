/*
 * Covers the electricity charge payment screen: prepaying from the main screen tile, where the
 * WeChat start fails and an Alipay payment is left unfinished; paying arrears with a balance
 * deduction through a shadowed Alipay task that reports success; and prepaying with no amount.
 * Each test resets the server and logs in. open builds the screen and waits for arrears rows, and
 * the checks read the newest order from the server state. The 360 by 640 dp screen lays views out
 * with real sizes, which the shown check tests through getHeight.
 */
package com.ls.runao.ui.business_hall;

import static com.ls.runao.TestSupport.confirm;
import static com.ls.runao.TestSupport.find;
import static com.ls.runao.TestSupport.message;
import static com.ls.runao.TestSupport.next;
import static com.ls.runao.TestSupport.pick;
import static com.ls.runao.TestSupport.state;
import static com.ls.runao.TestSupport.text;
import static com.ls.runao.TestSupport.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.ls.runao.R;
import com.ls.runao.TestSupport;
import com.ls.runao.ui.main.MainActivity;
import com.ls.runao.ui.my.OpenElectricalServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PayElecChargeActivityTest {

    /**
     * The screen under test, set by open.
     */
    private PayElecChargeActivity activity;

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("13800000001", "123456");
    }

    @Test
    public void prepayFromTheTileNotPaidCancelsTheOrder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tile is tapped only once it is visible and has a height.
        TestSupport.waitFor(shown(main, R.id.llPayElecCharge));
        main.findViewById(R.id.llPayElecCharge).performClick();
        open(next(main));
        assertEquals("张三", text(activity, R.id.tvConsName));

        activity.findViewById(R.id.tvAddConsNo).performClick();
        // Adding an account starts OpenElectricalServiceActivity for a result.
        assertEquals(OpenElectricalServiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The second account from the title picker; its name appears once its details have loaded.
        pick(activity, R.id.tvTitleRight, 1);
        waitText(activity, R.id.tvConsName, "示例便利店");

        activity.findViewById(R.id.cb100).performClick();
        // The 100 option sets the total to 100.00.
        assertEquals("￥100.00", total());
        // WeChat, the preset, is not installed: the real SDK cannot start the payment
        activity.findViewById(R.id.tvPay).performClick();
        assertEquals("无法发起支付", message());
        // The failed WeChat attempt still left an order, and its channel is 02.
        assertEquals("02", latestOrder().get("channelNo").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectSave).performClick();

        payByAlipay();
        // This test has no PayTask shadow, so the Alipay attempt ends unfinished and the order is
        // cancelled.
        assertEquals("支付未完成", confirm());
        assertEquals("订单已取消", message());

        // The newest order carries the second account, exchange type 01, amount 100.00 and status
        // 03 after the cancel.
        JsonObject order = latestOrder();
        assertEquals("0100000002", order.get("consNo").getAsString());
        assertEquals("01", order.get("exchgTypeCode").getAsString());
        assertEquals("100.00", order.get("payAmt").getAsString());
        assertEquals("03", order.get("orderStatus").getAsString());
    }

    /** The Alipay app answers paid; the provider's notice reaches the stand-in first, as it would. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) throws Exception {
            // orderInfo arrives URL-encoded; after decoding, the regex keeps the word characters
            // of out_trade_no, so ..."out_trade_no":"A1"... gives A1, and an empty reply is
            // stubbed for pay?orderNo=A1.
            String content = URLDecoder.decode(orderInfo, "UTF-8");
            TestSupport.stub("pay?orderNo=" + content.replaceAll(".*\"out_trade_no\":\"(\\w+)\".*", "$1"), "");
            Map<String, String> result = new HashMap<String, String>();
            // 9000 is the result status the Alipay SDK uses for success.
            result.put("resultStatus", "9000");
            result.put("result", "{}");
            return result;
        }
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidBillWithBalanceDeductionReloadsTheAccount() {
        open(new Intent());
        // rbPay switches the screen to paying arrears; the list then shows two rows.
        activity.findViewById(R.id.rbPay).performClick();
        final ListView list = activity.findViewById(R.id.listView);
        TestSupport.waitFor(shown(activity, R.id.listView));
        assertEquals(2, list.getCount());
        // The row's money text without its first character, the currency sign, is the arrear.
        String arrear = text(list.getChildAt(0), R.id.tvMoney).substring(1);
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        find(activity.findViewById(R.id.llContent).getRootView(), CheckBox.class, "使用账户余额抵扣").performClick();
        // The balance of 56.30 covers at most the arrear: an arrear of 80.00 gives a deduction of
        // 56.30 and a total of ￥23.70, while one of 40.00 gives 40.00 and ￥0.00.
        double deducted = Math.min(56.30, Double.parseDouble(arrear));
        assertEquals(String.format(Locale.ROOT, "￥%.2f", Double.parseDouble(arrear) - deducted), total());
        // One ticked row shows as a count of 1 on the pay button.
        assertEquals("结算(1)", text(activity, R.id.tvPay));

        payByAlipay();
        assertEquals("支付成功", confirm());
        // After payment the arrears reload to a single row, both in the adapter and on screen.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == 1 && list.getChildCount() == 1;
            }
        });
        // The balance falls by the deduction: with the 80.00 arrear, 56.30 - 56.30 leaves 0.00.
        assertEquals(String.format(Locale.ROOT, "%.2f", 56.30 - deducted), text(activity, R.id.tvBalAmt));
        assertEquals("02", latestOrder().get("orderStatus").getAsString());
        // the ticks went with the paid rows
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertEquals("结算(0)", text(activity, R.id.tvPay));
    }

    @Test
    public void prepayNeedsAnAmount() {
        open(new Intent());
        // Orders are counted before the tap so the test can show that no order is made without an
        // amount.
        int orders = state().getAsJsonArray("orders").size();
        activity.findViewById(R.id.tvPay).performClick();
        assertEquals("请输入预存金额", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, state().getAsJsonArray("orders").size());
    }

    /** Starts the screen and waits until the first account's details and arrears are in. */
    private void open(Intent intent) {
        // Polls until the arrears list has rows, which the tests take as the account having
        // loaded.
        activity = Robolectric.buildActivity(PayElecChargeActivity.class, intent).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) activity.findViewById(R.id.listView)).getCount() > 0;
            }
        });
    }

    private void payByAlipay() {
        // Index 0 of the pay type picker is Alipay, checked before paying.
        pick(activity, R.id.tvPayType, 0);
        assertEquals("支付宝", text(activity, R.id.tvPayType));
        activity.findViewById(R.id.tvPay).performClick();
    }

    /** The screen's total (rows of the arrears list have a tvMoney too). */
    private String total() {
        return text((View) activity.findViewById(R.id.tvPay).getParent(), R.id.tvMoney);
    }

    private static Callable<Boolean> shown(final Activity screen, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = screen.findViewById(id);
                // Ready only when the view exists, is shown, has a height and, for a ListView, has
                // rows laid out.
                return view != null && view.isShown() && view.getHeight() > 0
                        && (!(view instanceof ListView) || ((ListView) view).getChildCount() > 0);
            }
        };
    }

    private static JsonObject latestOrder() {
        // Element 0 of the orders array is read as the newest order.
        return state().getAsJsonArray("orders").get(0).getAsJsonObject();
    }
}
