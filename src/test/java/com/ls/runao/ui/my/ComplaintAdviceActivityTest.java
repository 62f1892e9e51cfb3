/*
 * Tests of the complaint and advice form. One test submits a full suggestion and checks the
 * complaint list the server stores. The other checks that the email check on the form stops the
 * submission. Success is read from the message dialog, and its ok button must be tapped before the
 * activity finishes.
 */
package com.ls.runao.ui.my;

import static com.ls.runao.TestSupport.fromMain;
import static com.ls.runao.TestSupport.message;
import static com.ls.runao.TestSupport.start;
import static com.ls.runao.TestSupport.state;
import static com.ls.runao.TestSupport.tap;
import static com.ls.runao.TestSupport.text;
import static com.ls.runao.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ls.runao.R;
import com.ls.runao.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComplaintAdviceActivityTest {

    /** Job 31: a suggestion with contact details reaches the server; the screen closes after 提交成功. */
    @Test
    public void suggestionIsKeptByTheServer() {
        // Only this test resets the server, since the other test never sends a request.
        TestSupport.resetServer();
        ComplaintAdviceActivity advice = fromMain(R.id.llMy, R.id.tvComplaintAdvice, ComplaintAdviceActivity.class);
        type(advice, R.id.etRemark, "营业厅周末能否延长营业时间");
        // The counter counts the characters of the remark: the 13 characters typed give 13 out of
        // the 300 allowed.
        assertEquals("已输入13/300", text(advice, R.id.tvTextLength));
        type(advice, R.id.etContactName, "王五");
        type(advice, R.id.etContactEmail, "wangwu@mail.example");
        advice.findViewById(R.id.btnSubmit).performClick();
        assertEquals("提交成功", message());
        // The screen finishes only after this ok button dismisses the success dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectSave));
        assertTrue(advice.isFinishing());

        JsonArray complaints = state().getAsJsonArray("complaints");
        // The newest complaint is the last entry, so the test reads from the end instead of
        // assuming the list was empty.
        JsonObject kept = complaints.get(complaints.size() - 1).getAsJsonObject();
        assertEquals("营业厅周末能否延长营业时间", kept.get("busiDesc").getAsString());
        assertEquals("王五", kept.get("contact").getAsString());
        assertEquals("wangwu@mail.example", kept.get("email").getAsString());
    }

    /** Check: a malformed email is refused. */
    @Test
    public void badEmailIsRefused() {
        ComplaintAdviceActivity advice = start(ComplaintAdviceActivity.class, new Intent());
        type(advice, R.id.etRemark, "建议");
        type(advice, R.id.etContactName, "王五");
        type(advice, R.id.etContactEmail, "wangwu@");
        advice.findViewById(R.id.btnSubmit).performClick();
        // The message is read from the latest toast, not from a dialog, because validation fails
        // before any request is made.
        assertEquals("请输入有效邮箱", ShadowToast.getTextOfLatestToast());
    }
}
