/*
 * Runs the login, SMS-login, registration, password-reset and agreement screens end to end against
 * a test server that TestSupport resets before each test, then checks the input rules each screen
 * enforces. Screens are chained the way a user moves through them: TestSupport.next opens the
 * activity the previous one started, back returns a result to its caller, and waitFor polls until
 * asynchronous replies arrive. Error paths are judged by the latest toast text. Where assertNull
 * is applied to the latest dialog, it confirms that no dialog was opened.
 */
package com.ls.runao.ui.login;

import static com.ls.runao.TestSupport.back;
import static com.ls.runao.TestSupport.confirm;
import static com.ls.runao.TestSupport.next;
import static com.ls.runao.TestSupport.sendCode;
import static com.ls.runao.TestSupport.type;
import static com.ls.runao.TestSupport.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ls.runao.R;
import com.ls.runao.TestSupport;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.base.AppUrl;
import com.ls.runao.ui.loading.LoadingActivity;
import com.ls.runao.ui.main.MainActivity;
import com.selmenix.common.utils.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Jobs 2-5 and 22 through their screens against the server stand-in: log in by password and by
 * SMS code, register, reset a forgotten password, read the agreements; then the input checks.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * These toast texts are compared verbatim, so any wording change in the screens must be
     * mirrored here. AGREE is for an unticked agreement box, BAD_PHONE for a refused phone number,
     * and NO_CODE for a code typed before one was requested.
     */
    private static final String AGREE = "请阅读并同意《用户协议》和《隐私政策》";
    private static final String BAD_PHONE = "请输入正确的手机号码";
    private static final String NO_CODE = "请先获取短信验证码";

    @Before
    public void setUp() {
        // Tests here add an account and change a password on the server, so resetting first keeps
        // each test independent of run order.
        TestSupport.resetServer();
    }

    @Test
    public void passwordLoginFromMainRefreshesTheTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before login the main screen shows its login entry; the same view must be GONE once the
        // login result has come back.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvLogin).getVisibility());
        main.findViewById(R.id.tvLogin).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        // A long press on the logo opens the server address screen; here only the class that was
        // started is checked.
        login.findViewById(R.id.ivLoginLogo).performLongClick();
        assertEquals(SetIpActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        login.findViewById(R.id.ivViewPwd).performClick();
        // Clicking the eye toggle must leave it selected.
        assertTrue(login.findViewById(R.id.ivViewPwd).isSelected());
        logIn(login, "13800000001", "123456", true);
        // The login request completes asynchronously, so the test polls until the activity
        // finishes instead of checking right after the click.
        TestSupport.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("张三", AppInfo.getUserName(login));
        assertEquals("13800000001", AppInfo.getPhone(login));
        // The token kept in preferences and the one held in AppUrl must agree after login.
        assertEquals(SharedPreUtil.get(login, AppInfo.TOKEN), AppUrl.token);
        assertTrue(AppInfo.isLogined(login));
        // back hands the login result to the main screen, which then hides its login entry.
        back(login, main);
        assertEquals(View.GONE, main.findViewById(R.id.tvLogin).getVisibility());
    }

    @Test
    public void smsLoginCountsDownTheSendButton() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the form to SMS-code login; no password is typed in this test.
        login.findViewById(R.id.tvPWDorSMS).performClick();
        TextView send = sendCode(login, "13800000002");
        // Worked timing: 58 s after sending, the label shows 1 s left and the button stays
        // disabled. Two more seconds take the countdown past its end, so the label resets and the
        // button re-enables somewhere between 59 and 60 s.
        ShadowLooper.idleMainLooper(58, TimeUnit.SECONDS);
        assertEquals("1 秒后重新获取", send.getText().toString());
        assertFalse(send.isEnabled());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        // smsCode reads the code the server issued for this number, so the login uses a valid
        // code.
        type(login, R.id.etYZM, TestSupport.smsCode("13800000002"));
        // The agreement must be ticked; agreementMustBeTicked shows that login is refused without
        // it.
        login.findViewById(R.id.cbAgreement).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        TestSupport.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("李四", AppInfo.getUserName(login));
    }

    @Test
    public void registeredUserCanLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        // Registration runs in this order: send code, type code, tick agreement, register, then
        // fill in name, email and password on the user-info screen.
        sendCode(register, "13800000009");
        type(register, R.id.etYZM, TestSupport.smsCode("13800000009"));
        register.findViewById(R.id.cbAgreement).performClick();
        register.findViewById(R.id.btnRegister).performClick();
        RegisterEditUserInfoActivity info = next(register, RegisterEditUserInfoActivity.class);
        type(info, R.id.etName, "王五");
        type(info, R.id.etEmail, "wangwu@mail.example");
        type(info, R.id.etPwd, "wang5678");
        type(info, R.id.etPwd2, "wang5678");
        info.findViewById(R.id.btnSubmit).performClick();
        // confirm yields the text of the dialog shown after submit.
        assertEquals("注册成功", confirm());
        // Going back from the info screen must also finish the register screen.
        back(info, register);
        assertTrue(register.isFinishing());

        // A fresh login screen proves the account exists on the server by logging in with the
        // password chosen at registration.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(again, "13800000009", "wang5678", true);
        TestSupport.waitFor(again::isFinishing);
        assertEquals("王五", AppInfo.getUserName(again));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPwd).performClick();
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        sendCode(forget, "13800000002");
        type(forget, R.id.etYZM, TestSupport.smsCode("13800000002"));
        type(forget, R.id.etPwd, "new12345");
        type(forget, R.id.etPwd2, "new12345");
        forget.findViewById(R.id.btnSubmit).performClick();
        assertEquals("密码设置成功", confirm());
        assertTrue(forget.isFinishing());

        // The old password must now be refused. This call ticks the agreement box, and it stays
        // ticked on the same screen.
        logIn(login, "13800000002", "abc12345", true);
        assertEquals("手机号或密码错误", confirm());
        // tick is false because performClick toggles the checkbox; a second click would untick it
        // and bring up the agreement toast instead.
        logIn(login, "13800000002", "new12345", false);
        TestSupport.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void agreementsOpenFromLoginRegisterAndTerms() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegistAgreement).performClick();
        ServiceDetailActivity service = next(login, ServiceDetailActivity.class);
        // The agreement text loads after the screen opens; waitForTitle waits for the title and
        // then hands back the content view.
        TextView content = waitForTitle(service, "用户服务协议");
        assertTrue(content.getText().toString().startsWith("欢迎使用本应用"));
        // The span over the named words starts a view intent, which is checked through its data
        // string.
        link(content, "服务说明").onClick(content);
        assertEquals("https://example.com/", shadowOf(service).getNextStartedActivity().getDataString());

        login.findViewById(R.id.tvRegister).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        register.findViewById(R.id.tvSecretAgreement).performClick();
        PrivacyPolicyDetailActivity privacy = next(register, PrivacyPolicyDetailActivity.class);
        assertTrue(waitForTitle(privacy, "隐私政策").getText().toString().contains("不会向第三方提供"));

        // The launch screen's terms dialog holds both agreements as clickable spans in its tip
        // text, and each span opens its own detail screen.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TextView terms = ShadowDialog.getLatestDialog().findViewById(R.id.tvTip);
        link(terms, "用户服务协议").onClick(terms);
        assertEquals(ServiceDetailActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        link(terms, "隐私政策").onClick(terms);
        assertEquals(PrivacyPolicyDetailActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementMustBeTicked() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "13800000001");
        type(login, R.id.etPwd, "123456");
        login.findViewById(R.id.btnLogin).performClick();
        // With the agreement box unticked, the login click stops at this toast.
        assertEquals(AGREE, ShadowToast.getTextOfLatestToast());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.btnRegister).performClick();
        assertEquals(AGREE, ShadowToast.getTextOfLatestToast());
        // Neither screen may open a dialog while the agreement is unticked.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void badPhoneIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits, one short of a valid number.
        logIn(login, "1380000000", "123456", true);
        assertEquals(BAD_PHONE, ShadowToast.getTextOfLatestToast());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Eleven digits but with a different leading digit. It is refused when sending a code, and
        // again on register after the box is ticked, so the phone check guards both buttons.
        type(register, R.id.etPhone, "23800000009");
        register.findViewById(R.id.tvSendYZM).performClick();
        assertEquals(BAD_PHONE, ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.cbAgreement).performClick();
        register.findViewById(R.id.btnRegister).performClick();
        assertEquals(BAD_PHONE, ShadowToast.getTextOfLatestToast());

        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Twelve digits, refused by the forget-password screen's send button.
        type(forget, R.id.etPhone, "138000000021");
        forget.findViewById(R.id.tvSendYZM).performClick();
        assertEquals(BAD_PHONE, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void codeMustBeRequestedFirst() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvPWDorSMS).performClick();
        // A code is typed but none was requested. The password stays empty because the SMS form is
        // in use.
        type(login, R.id.etYZM, "123456");
        logIn(login, "13800000002", "", true);
        assertEquals(NO_CODE, ShadowToast.getTextOfLatestToast());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etPhone, "13800000009");
        type(register, R.id.etYZM, "123456");
        register.findViewById(R.id.cbAgreement).performClick();
        register.findViewById(R.id.btnRegister).performClick();
        assertEquals(NO_CODE, ShadowToast.getTextOfLatestToast());

        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.etPhone, "13800000002");
        // No code was requested and no passwords were typed, yet the toast is NO_CODE. So on this
        // screen the code check runs before the password length check.
        forget.findViewById(R.id.btnSubmit).performClick();
        assertEquals(NO_CODE, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newPasswordMustBe6To20AndTypedTwice() {
        // The info screen is given the phone through the "phone" extra, as registration supplies
        // it.
        Intent intent = new Intent().putExtra("phone", "13800000009");
        RegisterEditUserInfoActivity info = Robolectric.buildActivity(RegisterEditUserInfoActivity.class, intent).setup().get();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // A code is requested first so the forget screen gets past its code check (see
        // codeMustBeRequestedFirst) and reaches the password rules.
        sendCode(forget, "13800000002");
        for (Activity screen : new Activity[] {info, forget}) {
            // Boundaries: 5 characters is below the minimum of 6, and 21 is above the maximum of
            // 20. In the third case the first entry is a valid 6 characters, but the second entry
            // differs, so the match check fails.
            assertEquals("登录密码长度不能小于6位", submitPasswords(screen, "12345", "12345"));
            assertEquals("登录密码长度不能大于20位", submitPasswords(screen, "123456789012345678901", "123456789012345678901"));
            assertEquals("新密码输入不一致，请核实", submitPasswords(screen, "123456", "1234567"));
        }
        // A refused submit must not close either screen.
        assertFalse(info.isFinishing() || forget.isFinishing());
    }

    // ---- helpers: type, click, wait

    private static void logIn(LoginActivity login, String phone, String password, boolean tick) {
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPwd, password);
        // tick clicks the checkbox, which toggles it, so pass false when the box is already ticked
        // on this screen.
        if (tick) {
            login.findViewById(R.id.cbAgreement).performClick();
        }
        login.findViewById(R.id.btnLogin).performClick();
    }

    private static String submitPasswords(Activity screen, String password, String again) {
        type(screen, R.id.etPwd, password);
        type(screen, R.id.etPwd2, again);
        // Returns the newest toast overall, so a submit that shows no toast yields whatever toast
        // came before it.
        screen.findViewById(R.id.btnSubmit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static TextView waitForTitle(Activity activity, String title) {
        // Waits until the title shows the expected text, then hands back the content view.
        waitText(activity, R.id.tvTitle, title);
        return activity.findViewById(R.id.tvContent);
    }

    /** The link over the given words. */
    private static ClickableSpan link(TextView view, String words) {
        // Worked case: for words starting at index 10, getSpans(10, 11) returns the spans covering
        // that first character. If none covers it, the array is empty and [0] throws, failing the
        // test.
        int at = view.getText().toString().indexOf(words);
        return ((Spanned) view.getText()).getSpans(at, at + 1, ClickableSpan.class)[0];
    }
}
