/*
 * Exercises the business hall screens end to end against freshly reset server data: a supply
 * application and its place in the progress list, the usage tables and the query-password gate,
 * progress steps, malfunction reports, and outlets on the map. Most tests reach a screen through
 * fromTile, which goes from the main screen through the business hall tab to the tile. The fill
 * helpers type every field a form needs, so each test changes only the one input it checks.
 * Assertions read view text, toasts, dialogs and the server's state, after waits on the
 * asynchronous loads.
 */
package com.ls.runao.ui.business_hall;

import static com.ls.runao.TestSupport.all;
import static com.ls.runao.TestSupport.confirm;
import static com.ls.runao.TestSupport.fromMain;
import static com.ls.runao.TestSupport.next;
import static com.ls.runao.TestSupport.pick;
import static com.ls.runao.TestSupport.text;
import static com.ls.runao.TestSupport.type;
import static com.ls.runao.TestSupport.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.ls.runao.R;
import com.ls.runao.TestSupport;
import com.ls.runao.common.MapConstants;
import com.selmenix.common.utils.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 13, 14, 16, 17 and 18: the business hall's services, each from its tile on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BusinessHallServicesTest {

    @Before
    public void setUp() {
        // Every test runs as the same logged-in user on the same fresh data, so the account
        // numbers and list counts below are fixed.
        TestSupport.resetServer();
        TestSupport.login("13800000001", "123456");
    }

    @Test
    public void applyForSupplyThenTrackIt() {
        ApplyElectricityActivity apply = fromTile(R.id.llApplyElectricity, ApplyElectricityActivity.class);
        fillApplication(apply);
        // Picking index 0 on the address field must give back the address label and then leave the
        // province, city and district path in the field.
        assertEquals("用电地址", pick(apply, R.id.tvSimpleAddress, 0));
        assertEquals("安徽省  合肥市  瑶海区", text(apply, R.id.tvSimpleAddress));
        // Business type 1 is chosen before submitting; the rejection test picks 0 and skips the
        // address instead.
        pick(apply, R.id.tvBusinessType, 1);
        apply.findViewById(R.id.btnSubmit).performClick();
        // confirm gives back the result dialog's message, which carries the new application number
        // after the full-width colon.
        String message = confirm();
        assertTrue(message, message.startsWith("用电申请提交成功，申请编号："));
        // A successful submit finishes the form.
        assertTrue(apply.isFinishing());

        ProgressActivity progress = fromTile(R.id.llProgress, ProgressActivity.class);
        ListView list = progress.findViewById(R.id.listView);
        // Two rows, one more than the single seeded application that progressRowOpensItsSteps
        // sees; row 0 is the new one.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        // Example: for a message ending in "：A1" the substring from indexOf('：') + 1 is "A1",
        // which must equal the row's application number.
        assertEquals(message.substring(message.indexOf('：') + 1), text(row, R.id.tvAppNo));
        assertEquals("高压新装", text(row, R.id.tvProject));
        assertEquals("进行中", text(row, R.id.tvStatus1));
    }

    @Test
    public void applyNeedsPickedAddress() {
        ApplyElectricityActivity apply = fromTile(R.id.llApplyElectricity, ApplyElectricityActivity.class);
        fillApplication(apply);
        pick(apply, R.id.tvBusinessType, 0);
        apply.findViewById(R.id.btnSubmit).performClick();
        // With no address picked, submitting stops at a toast asking for the address.
        assertEquals("请选择用电地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monthlyUsageTables() {
        // an account saved from an earlier visit that is not among this user's: the first one shows
        SharedPreUtil.put(RuntimeEnvironment.getApplication(), "ElectricitySearch.pickvalue", "0100000003");
        ElectricityDetailActivity usage = fromTile(R.id.llElectricitySearch, ElectricityDetailActivity.class);
        TestSupport.waitFor(() -> rows(usage, R.id.tblTableConsumDetail) > 0);
        // Once the consumption table has rows, the shown account is the user's first, 0100000001,
        // and not the saved 0100000003.
        assertEquals("0100000001", text(usage, R.id.tvConsNo));
        TableLayout steps = usage.findViewById(R.id.tblTableStepBaseList);
        // Three tier rows; tier one used 175 for the first account.
        assertEquals(3, steps.getChildCount());
        assertEquals("175", text(steps.getChildAt(0), R.id.tablestepUsedValue));

        // Picking the second account reloads the same tables in place.
        pick(usage, R.id.tvConsNo, 1);
        // The wait is on tier three showing 170, a value of the second account, so the remaining
        // checks run after the new answer is in.
        TestSupport.waitFor(() -> "170".equals(text(steps.getChildAt(2), R.id.tablestepUsedValue)));
        assertEquals("0100000002", text(usage, R.id.tvConsNo));
        assertEquals("180", text(steps.getChildAt(0), R.id.tablestepUsedValue));
    }

    @Test
    public void usageBehindQueryPassword() {
        // Built directly rather than from a tile; the default account must load before the search
        // button is tapped.
        ElectricitySearchActivity search = Robolectric.buildActivity(ElectricitySearchActivity.class).setup().get();
        waitText(search, R.id.tvConsNo, "0100000001");
        search.findViewById(R.id.btnSearch).performClick();
        // An empty password is refused with a toast.
        assertEquals("请输入查询密码", ShadowToast.getTextOfLatestToast());

        type(search, R.id.etPwd, "111111");
        search.findViewById(R.id.btnSearch).performClick();
        // The password check is asynchronous, so the test waits for the screen to finish and then
        // reads the intent it started.
        TestSupport.waitFor(search::isFinishing);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ElectricityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the searched account as the consNo extra.
        assertEquals("0100000001", detail.getStringExtra("consNo"));
    }

    @Test
    public void progressRowOpensItsSteps() {
        ProgressActivity progress = fromTile(R.id.llProgress, ProgressActivity.class);
        ListView list = progress.findViewById(R.id.listView);
        // Fresh data holds one application; tapping its row starts the steps screen, which next
        // hands back.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();

        ProgressDetailActivity detail = next(progress, ProgressDetailActivity.class);
        assertEquals("您受理的单号：2005180000001", text(detail, R.id.tvAppNo));
        ListView nodes = detail.findViewById(R.id.listView);
        // Three process nodes; the last one is checked for its name and time.
        TestSupport.waitFor(() -> nodes.getAdapter().getCount() == 3);
        View last = nodes.getAdapter().getView(2, null, nodes);
        assertEquals("装表接电", text(last, R.id.tvActivity));
        assertEquals("2020-05-21 10:00:00", text(last, R.id.tvDate));
    }

    @Test
    public void reportMalfunction() {
        MalfunctionRepairActivity repair = fromTile(R.id.llMalfunctionRepair, MalfunctionRepairActivity.class);
        fillRepair(repair, "13900000009");
        // The remark typed by fillRepair is 6 characters long, so the counter reads 6 of 300.
        assertEquals("已输入6/300", text(repair, R.id.tvNums));
        pick(repair, R.id.tvSimpleAddress, 0);
        repair.findViewById(R.id.btnSubmit).performClick();
        // Submitting first shows a dialog; confirm then reads its message, which starts with the
        // work order number prefix.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String message = confirm();
        assertTrue(message, message.startsWith("提交成功，工单编号：BX"));
        // The saved report is found in the server state's JSON, with the remark stored as
        // malfDescribe.
        assertTrue(TestSupport.state().toString().contains("\"malfDescribe\":\"电表不走字了\""));
    }

    @Test
    public void repairRejectsBadPhone() {
        MalfunctionRepairActivity repair = fromTile(R.id.llMalfunctionRepair, MalfunctionRepairActivity.class);
        fillRepair(repair, "1390000");
        repair.findViewById(R.id.btnSubmit).performClick();
        // A seven-digit number is rejected with a toast.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outletOnTheMap() {
        SaleStateActivity outlets = fromTile(R.id.llSaleState, SaleStateActivity.class);
        RecyclerView list = outlets.findViewById(R.id.rvSale);
        // Three outlets; TestSupport.layout puts the rows in place so getChildAt(1) is the second
        // row, which is tapped.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        TestSupport.layout(list);
        assertEquals("蜀山营业厅", text(list.getChildAt(1), R.id.tvCompany));
        list.getChildAt(1).performClick();

        SaleStateMapActivity map = next(outlets, SaleStateMapActivity.class);
        // a first frame on screen is what makes the map report it has loaded and centre on the outlet
        View screen = map.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // The marker appears only after the map has loaded, so the test polls until there is
        // exactly one.
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        TestSupport.waitFor(() -> aMap.getMapScreenMarkers().size() == 1);
        Marker marker = aMap.getMapScreenMarkers().get(0);
        // The marker must sit on the outlet's coordinates with its info window open, and the
        // camera must centre on it to within 0.001 degrees of latitude.
        assertEquals(new LatLng(31.85, 117.26), marker.getPosition());
        assertTrue(marker.isInfoWindowShown());
        assertEquals(31.85, aMap.getCameraPosition().target.latitude, 0.001);
        // The outlet's address has to appear among the text views drawn inside the map view.
        assertTrue(texts(map.findViewById(R.id.map)).contains("合肥市蜀山区示例路200号"));
    }

    @Test
    public void mapWithoutOutletShowsDefault() {
        SaleStateMapActivity map = Robolectric.buildActivity(SaleStateMapActivity.class).setup().get();
        // Opened with no intent, the map's first marker sits at the MapConstants.RUNAO default
        // position.
        assertEquals(MapConstants.RUNAO, ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0).getPosition());
    }

    // ---- the way a user gets there

    /** The main screen, its business hall tab, then the tile. */
    private static <T extends Activity> T fromTile(int tile, Class<T> screen) {
        return fromMain(R.id.llBusinessHall, tile, screen);
    }

    /**
     * Fills every field except the address and business type, which each test picks itself.
     */
    private static void fillApplication(Activity apply) {
        type(apply, R.id.etConsName, "王五");
        type(apply, R.id.etAddressDetail, "示例路5号");
        type(apply, R.id.etCap, "8");
        type(apply, R.id.etContactName, "王五");
        type(apply, R.id.etMobile, "13900000009");
    }

    private static void fillRepair(Activity repair, String phone) {
        // Waits for the default account first, so the form has loaded before typing; only the
        // phone differs between the repair tests.
        waitText(repair, R.id.tvConsNo, "0100000001");
        type(repair, R.id.etContactName, "张三");
        type(repair, R.id.etMobile, phone);
        type(repair, R.id.etAddressDetail, "示例路1号");
        type(repair, R.id.etRemark, "电表不走字了");
    }

    private static int rows(Activity screen, int table) {
        // The table's child count, used as the sign that its rows have loaded.
        return ((TableLayout) screen.findViewById(table)).getChildCount();
    }

    private static List<String> texts(View root) {
        // Texts of every TextView under root, in the order all returns them.
        List<String> texts = new ArrayList<>();
        for (TextView view : all(root, TextView.class, null)) {
            texts.add(text(view));
        }
        return texts;
    }
}
