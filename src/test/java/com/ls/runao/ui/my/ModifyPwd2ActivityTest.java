/*
 * Tests of changing the query password, which is separate from the login password. One test
 * changes it from settings with an SMS code and confirms the success dialog. It then opens the
 * bill search to show that the old password is now rejected and the new one leads to the monthly
 * bills. The other test checks a local rule that stops the submission before any code is sent.
 */
package com.ls.runao.ui.my;

import static com.ls.runao.TestSupport.fromMain;
import static com.ls.runao.TestSupport.message;
import static com.ls.runao.TestSupport.next;
import static com.ls.runao.TestSupport.start;
import static com.ls.runao.TestSupport.tap;
import static com.ls.runao.TestSupport.type;
import static com.ls.runao.TestSupport.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ls.runao.R;
import com.ls.runao.TestSupport;
import com.ls.runao.ui.business_hall.BillMonthDetailActivity;
import com.ls.runao.ui.business_hall.BillSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwd2ActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("13800000001", "123456");
    }

    /** Job 30: 设置 → 修改查询密码 with an SMS code; the new query password then verifies, the old one not. */
    @Test
    public void newQueryPasswordReplacesTheOld() {
        SettingActivity setting = fromMain(R.id.llMy, R.id.tvSetting, SettingActivity.class);
        setting.findViewById(R.id.tvModifyPwd2).performClick();
        ModifyPwd2Activity modify = next(setting, ModifyPwd2Activity.class);
        waitText(modify, R.id.tvConsNo, "0100000001");
        // 111111 is the seeded query password that the bill search accepts before the change.
        type(modify, R.id.etOldPwd, "111111");
        type(modify, R.id.etNewPwd, "654321");
        modify.findViewById(R.id.tvSendYZM).performClick();
        waitText(modify, R.id.tvYZMTip, "已发送验证码至客户联系人手机号138****0001");
        type(modify, R.id.etYZM, TestSupport.smsCode("13800000001"));
        modify.findViewById(R.id.btnSubmit).performClick();
        assertEquals("修改成功", message());
        // The screen finishes only after the dialog's ok button is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectSave));
        assertTrue(modify.isFinishing());

        // A fresh bill search is started directly, since only the password the server stores
        // matters here.
        BillSearchActivity verify = start(BillSearchActivity.class, new Intent());
        waitText(verify, R.id.tvConsNo, "0100000001");
        type(verify, R.id.etPwd, "111111");
        verify.findViewById(R.id.btnSearch).performClick();
        assertEquals("查询密码错误", message());
        type(verify, R.id.etPwd, "654321");
        verify.findViewById(R.id.btnSearch).performClick();
        // next yields the intent of the activity the search started, and only its target class is
        // compared.
        assertEquals(BillMonthDetailActivity.class.getName(), next(verify).getComponent().getClassName());
    }

    /** Check: a new query password equal to the old is refused before any code is asked for. */
    @Test
    public void newEqualToOldIsRefused() {
        ModifyPwd2Activity modify = start(ModifyPwd2Activity.class, new Intent());
        type(modify, R.id.etOldPwd, "111111");
        type(modify, R.id.etNewPwd, "111111");
        // No SMS code was sent or typed, so the toast shows the equality check fired before any
        // check on the code.
        modify.findViewById(R.id.btnSubmit).performClick();
        assertEquals("新密码不能与旧密码相同", ShadowToast.getTextOfLatestToast());
    }
}
