/*
 * Robolectric tests that run screens of the my area against a server whose state is reset before
 * each test, while logged in as the first test user. Each test reaches its screen either through
 * the main screen's my tab or by starting it directly with an intent extra. It then waits for the
 * asynchronous load to fill a list or field and compares the shown text.
 */
package com.ls.runao.ui.my;

import static com.ls.runao.TestSupport.fromMain;
import static com.ls.runao.TestSupport.layout;
import static com.ls.runao.TestSupport.pick;
import static com.ls.runao.TestSupport.start;
import static com.ls.runao.TestSupport.text;
import static com.ls.runao.TestSupport.waitRows;
import static com.ls.runao.TestSupport.waitText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ls.runao.R;
import com.ls.runao.TestSupport;
import com.ls.runao.ui.business_hall.MpRelationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Payment records, metering points and the contract file of a logged-in user's accounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecordsTest {

    @Before
    public void setUp() {
        // Reset comes before login so each test starts from the server's seeded orders and
        // accounts, not ones changed by an earlier test.
        TestSupport.resetServer();
        TestSupport.login("13800000001", "123456");
    }

    /** Job 26: the paid orders of the first account; another account shows its own (none). */
    @Test
    public void paymentRecordsPerAccount() {
        PayRecorderActivity records = fromMain(R.id.llMy, R.id.tvPayRecorder, PayRecorderActivity.class);
        RecyclerView list = records.findViewById(R.id.rvAll1);
        // waitRows blocks until the adapter holds two rows, and layout then measures the list so
        // getChildAt returns views; without layout the children may not exist yet.
        waitRows(list, 2);
        layout(list);
        assertEquals("预存电费(支付宝)", text(list.getChildAt(0), R.id.tvPayType));
        assertEquals("2403010930000001", text(list.getChildAt(0), R.id.tvPayRecordNo));
        // Picking index 1 in the account chooser switches to the second account, and waiting for
        // zero rows shows the list was replaced rather than appended to.
        pick(records, R.id.tvCustNo1, 1);
        waitRows(list, 0);
    }

    /** Job 32: metering points of an account, each followed by its meters. */
    @Test
    public void meteringPointsOfAnAccount() {
        MpRelationActivity points = start(MpRelationActivity.class, new Intent().putExtra("consNo", "0100000002"));
        RecyclerView list = points.findViewById(R.id.recyclerView);
        waitRows(list, 5);
        layout(list);
        // Each metering point header is followed directly by its meters: point one has two meters
        // and point two has one, which gives five rows.
        String[] titles = {"1号计量点", "3400001000002", "3400002000002", "2号计量点", "3400001000003"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(list.getChildAt(i), R.id.title));
        }
    }

    /** Job 33: a contract file by its number. */
    @Test
    public void contractFile() {
        FileInfoAct file = start(FileInfoAct.class, new Intent().putExtra("fileID", "HT0100000002"));
        // Waiting for the number shows the load has finished, so the other fields can be read
        // without waiting.
        waitText(file, R.id.txtFileNumber, "HT0100000002");
        assertEquals("合肥市供电公司瑶海营业厅", text(file, R.id.txtFileCompany));
        assertEquals("赵工", text(file, R.id.txtFilePeople));
        assertEquals("2021-03-09", text(file, R.id.txtFileBookDate));
        assertEquals("合肥市瑶海区示例路100号", text(file, R.id.txtFileBookAddress));
    }
}
