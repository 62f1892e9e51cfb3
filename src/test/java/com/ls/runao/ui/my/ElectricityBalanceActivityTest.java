/*
 * Tests of the balance screens, reached from the my tab while logged in as the first test user.
 * The first screen checks a picked account by SMS code and opens the balance screen. Its
 * title-right action leads through the query password screen to the monthly bills. An account
 * switch on a later screen reloads that account's data, and a switch that fails after a server
 * reset must not leave the previous account's amounts on screen.
 */
package com.ls.runao.ui.my;

import static com.ls.runao.TestSupport.fromMain;
import static com.ls.runao.TestSupport.next;
import static com.ls.runao.TestSupport.pick;
import static com.ls.runao.TestSupport.text;
import static com.ls.runao.TestSupport.type;
import static com.ls.runao.TestSupport.waitRows;
import static com.ls.runao.TestSupport.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.ls.runao.R;
import com.ls.runao.TestSupport;
import com.ls.runao.ui.business_hall.BillMonthDetailActivity;
import com.ls.runao.ui.business_hall.BillSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ElectricityBalanceActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("13800000001", "123456");
    }

    /** Job 24: SMS code for the picked account, its balance, the eye, switching account; a failed switch shows no old amounts. */
    @Test
    public void smsCodeOpensPickedAccountsBalance() {
        ElectricityBalanceActivity verify = fromMain(R.id.llMy, R.id.tvBalance, ElectricityBalanceActivity.class);
        // Waiting for the first account number makes sure the account list has loaded before index
        // 1 is picked from it.
        waitText(verify, R.id.tvConsNo, "0100000001");
        pick(verify, R.id.tvConsNo, 1);
        pick(verify, R.id.tvVertify, 1);
        verify.findViewById(R.id.tvSendYZM).performClick();
        // The tip shows the contact phone masked, keeping its first three and last four digits.
        waitText(verify, R.id.tvYZMTip, "已发送验证码至客户联系人手机号138****0001");
        // smsCode reads the code the server issued for this phone, so no fixed code is needed.
        type(verify, R.id.etYZM, TestSupport.smsCode("13800000001"));
        verify.findViewById(R.id.btnSearch).performClick();

        ElectricityBalance2Activity balance = next(verify, ElectricityBalance2Activity.class);
        waitText(balance, R.id.tvMoney2, "0.00");
        assertEquals("0100000002", text(balance, R.id.tvConsNo));
        // The close icon toggles masking: the first click replaces the amount with asterisks and
        // the second click shows it again.
        balance.findViewById(R.id.ivClose).performClick();
        assertEquals("******", text(balance, R.id.tvMoney1));
        balance.findViewById(R.id.ivClose).performClick();
        pick(balance, R.id.tvTitleRight, 0);
        waitText(balance, R.id.tvMoney1, "56.30");
        assertEquals("0100000001", text(balance, R.id.tvConsNo));
        // Resetting the server drops the login token, so the next switch fails with the
        // token-expired message.
        TestSupport.resetServer();
        pick(balance, R.id.tvTitleRight, 1);
        assertEquals("TOKEN已经失效，请重新登录", TestSupport.message());
        // After the failed switch the newly picked account is shown with a blank amount, not the
        // 56.30 of the previous account.
        assertEquals("0100000002", text(balance, R.id.tvConsNo));
        assertEquals("", text(balance, R.id.tvMoney1));
    }

    /** Job 25: the balance screen's 月度账单 → query password → monthly bills, reloaded on an account switch. */
    @Test
    public void monthlyBillsFollowTheAccount() {
        ElectricityBalanceActivity verify = fromMain(R.id.llMy, R.id.tvBalance, ElectricityBalanceActivity.class);
        verify.findViewById(R.id.tvTitleRight).performClick();
        BillSearchActivity search = next(verify, BillSearchActivity.class);
        waitText(search, R.id.tvConsNo, "0100000001");
        type(search, R.id.etPwd, "111111");
        search.findViewById(R.id.btnSearch).performClick();
        BillMonthDetailActivity bills = next(search, BillMonthDetailActivity.class);
        RecyclerView list = bills.findViewById(R.id.rvAll1);
        // Six bill rows for the first account and three after switching to the second show that
        // the list is reloaded, not kept.
        waitRows(list, 6);
        pick(bills, R.id.tvTitleRight, 1);
        waitRows(list, 3);
        assertEquals("0100000002", text(bills, R.id.tvConsNo));
    }

    /** Check: an empty query password asks for one and sends nothing. */
    @Test
    public void emptyQueryPasswordIsRefused() {
        ElectricityBalanceActivity verify = fromMain(R.id.llMy, R.id.tvBalance, ElectricityBalanceActivity.class);
        waitText(verify, R.id.tvConsNo, "0100000001");
        // No password was typed, so the search is refused, and the activity staying open shows
        // nothing moved on.
        verify.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入查询密码", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
    }
}
