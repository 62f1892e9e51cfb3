/*
 * Runs the login screen. The user enters a phone number and then either a password or an SMS code,
 * which sendYZM requests. onLinelogin checks the input according to which panel is visible. A
 * successful login starts three asynchronous calls in a chain, LoginService, then queryUser, then
 * queryService, each started from the previous one's success callback, and the token and profile
 * fields are saved through SharedPreUtil along the way. The progress dialog opened before the
 * login call stays up through the whole chain and is closed by whichever callback ends it. When
 * the chain completes, the activity sets RESULT_OK and finishes.
 */
package com.ls.runao.ui.login;

import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.CallTel;
import com.selmenix.common.utils.CheckDataUtils;
import com.selmenix.common.utils.SharedPreUtil;
import com.selmenix.common.utils.ToastUtils;
import com.selmenix.common.widget.view.CodeView;
import com.selmenix.common.widget.view.EditTextUtil;
import com.selmenix.common.widget.view.InputLowerToUpper;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetVeryCode;
import com.ls.runao.bean.Login;
import com.ls.runao.bean.QueryServ;
import com.ls.runao.bean.QueryUser;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.GetVeryCodeService;
import com.ls.runao.service.LoginService;
import com.ls.runao.service.QueryServService;
import com.ls.runao.service.QueryUserService;
import com.ls.runao.service.base.AppUrl;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.MyBaseActivity;
import com.ls.runao.ui.base.TimeCount;

/**
 * 登录
 */
public class LoginActivity extends MyBaseActivity {
    private EditText etPhone;
    private EditText etPwd;
    private EditText etYZM;
    private Button btnLogin;
    private ImageView ivClearLoginName;
    private ImageView ivClearPwd;
    private ImageView ivCode;
    private TextView tvMobile;
    private TextView tvRegister;
    private TextView tvForgetPwd;
    private TextView tvSendYZM;
    private TextView tvYZMTip;
    private ImageView ivViewPwd;
    /**
     * Becomes true only after a successful send, and false after any failed
     * send. SMS login refuses to proceed while it is false.
     */
    private boolean isSendYZM = false;
    /**
     * Set by sendYZM only when a successful send response carries data; otherwise it keeps its
     * previous value.
     */
    private String veryCodeId;
    /**
     * Countdown shown on tvSendYZM. It is created in updateDatas and started after each successful
     * code send.
     */
    private TimeCount time;
    /**
     * Password panel. Its visibility is the one flag that decides between password and SMS login,
     * both in onLinelogin and in the tvPWDorSMS toggle.
     */
    private LinearLayout llLoginPsd;
    private LinearLayout linSMSLogin;
    private TextView tvSecretAgreement;
    private TextView tvRegistAgreement;
    private CheckBox cbAgreement;
    private TextView tvPWDorSMS;
    private View llLoginPsdLine;

    @Override
    public void beforeView() {

    }

    @Override
    public void initView() {
        // Makes the title bar transparent with a white title and a white back icon that finishes
        // the activity, then binds the views and routes their clicks to this activity's onClick.
        setView(R.layout.activity_login);
        ((TextView) findViewById(R.id.tvTitle)).setText("登录");
        ((TextView) findViewById(R.id.tvTitle)).setTextColor(Color.WHITE);
        findViewById(R.id.layout_title_bar).setBackgroundColor(Color.TRANSPARENT);
        ((ImageView) findViewById(R.id.ivTitleLeft)).setImageResource(R.drawable.ic_btlfh_white);
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        etPhone = findViewById(R.id.etPhone);
        etPwd = findViewById(R.id.etPwd);
        etYZM = getView(R.id.etYZM);
        btnLogin = findViewById(R.id.btnLogin);
        ivClearLoginName = findViewById(R.id.ivClearLoginName);
        ivClearPwd = findViewById(R.id.ivClearPwd);
        ivCode = getView(R.id.ivCode);
        tvMobile = findViewById(R.id.tvMobile);
        tvRegister = getView(R.id.tvRegister);
        tvForgetPwd = getView(R.id.tvForgetPwd);
        tvSendYZM = getView(R.id.tvSendYZM);
        tvYZMTip = getView(R.id.tvYZMTip);
        ivViewPwd = getView(R.id.ivViewPwd);
        llLoginPsd = findViewById(R.id.llLoginPsd);
        llLoginPsdLine = findViewById(R.id.llLoginPsdLine);
        linSMSLogin = findViewById(R.id.linSMSLogin);
        tvRegistAgreement = findViewById(R.id.tvRegistAgreement);
        tvSecretAgreement = findViewById(R.id.tvSecretAgreement);
        tvRegistAgreement.setOnClickListener(this);
        tvSecretAgreement.setOnClickListener(this);
        cbAgreement = findViewById(R.id.cbAgreement);
        tvPWDorSMS = findViewById(R.id.tvPWDorSMS);
        tvSendYZM.setOnClickListener(this);
        tvPWDorSMS.setOnClickListener(this);

        tvYZMTip.setVisibility(View.GONE);
        setListener();
    }

    /**
     * Registers this activity as the click handler for the remaining views and adds the text
     * watchers that show or hide the clear icons.
     */
    private void setListener() {
        tvMobile.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivClearLoginName.setOnClickListener(this);
        ivClearPwd.setOnClickListener(this);
        ivCode.setOnClickListener(this);
        ivViewPwd.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Emptying the phone field, by typing or through the clear icon, also
                        // empties the password, so a password typed for one number does not stay
                        // after that number is cleared.
                        if (s.toString().equals("")) {
                            ivClearLoginName.setVisibility(View.GONE);
                            etPwd.setText("");
                        } else {
                            ivClearLoginName.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        });
        // The transformation only changes how the number is displayed (upper case); the text
        // itself is unchanged, which is why onLinelogin upper-cases it again before sending.
        etPhone.setTransformationMethod(new InputLowerToUpper());
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (s.toString().equals("")) {
                            ivClearPwd.setVisibility(View.GONE);
                        } else {
                            ivClearPwd.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        });
        // A long press on the logo opens the set-IP screen. Returning false reports the long press
        // as not consumed.
        findViewById(R.id.ivLoginLogo).setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                ActivityManger.openSetIpActivity(LoginActivity.this);
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // Shows an image from the CodeView singleton; tapping ivCode replaces it with a new one.
        ivCode.setImageBitmap(CodeView.getInstance().getBitmap());
    }

    @Override
    public void updateDatas() {
        // 60 * 1000 ms in total with 1000 ms ticks gives a 60-second countdown. This must run
        // before any successful code send, because that path calls time.start().
        time = new TimeCount(tvSendYZM, 60 * 1000, 1000);
        // The phone link is shown only when AppInfo supplies a system phone, and its text is the
        // number the tvMobile click dials.
        if (TextUtils.isEmpty(AppInfo.getSystemPhone(this))) {
            tvMobile.setVisibility(View.GONE);
        } else {
            tvMobile.setVisibility(View.VISIBLE);
            tvMobile.setText(AppInfo.getSystemPhone(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClearLoginName:
                etPhone.setText("");
                break;
            case R.id.ivClearPwd:
                etPwd.setText("");
                break;
            case R.id.btnLogin:
                // Login is blocked until the agreement checkbox is ticked; until then, a toast
                // asks the user to read and accept both agreements.
                if (cbAgreement.isChecked()) {
                    onLinelogin();
                } else {
                    Toast.makeText(this, "请阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ivCode:
                ivCode.setImageBitmap(CodeView.getInstance().getBitmap());
                break;
            case R.id.tvForgetPwd:
                ActivityManger.openForgetPwdActivity(this, LoginActivity.class);
                break;
            case R.id.tvRegister:
                ActivityManger.openRegisterActivity(this);
                break;
            case R.id.tvMobile:
                // Dials only when the number text is non-empty. On a device without a dialer,
                // ActivityNotFoundException becomes a toast instead of a crash.
                if (!TextUtils.isEmpty(tvMobile.getText().toString())) {
                    try {
                        CallTel.call(this, tvMobile.getText().toString());
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showToast("没有拨号功能，无法拨打电话");
                    }
                }
                break;
            case R.id.tvSendYZM:
                sendYZM();
                break;
            case R.id.ivViewPwd:
                EditTextUtil.showPwd(etPwd, ivViewPwd);
                break;
            case R.id.tvPWDorSMS:
                // The switch only changes visibility. The visible panel is what onLinelogin checks
                // later, and in both branches the label names the mode the user can switch to.
                if (llLoginPsd.getVisibility() == View.VISIBLE) {
                    llLoginPsd.setVisibility(View.GONE);
                    llLoginPsdLine.setVisibility(View.GONE);
                    linSMSLogin.setVisibility(View.VISIBLE);
                    tvPWDorSMS.setText(getString(R.string.login_by_pwd));
                } else {
                    llLoginPsd.setVisibility(View.VISIBLE);
                    llLoginPsdLine.setVisibility(View.VISIBLE);

                    linSMSLogin.setVisibility(View.GONE);
                    tvPWDorSMS.setText(getString(R.string.login_by_sms));
                }
                break;
            case R.id.tvRegistAgreement:
                // 用户协议
                ActivityManger.openServiceDetailActivity(this);
                break;
            case R.id.tvSecretAgreement:
                // 隐私政策
                ActivityManger.openPrivacyPolicyDetailActivity(this);
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendYZM() {
        // Sends the raw phone text with request type "02". Both callbacks close the dialog, and
        // any failure resets isSendYZM, so SMS login is refused until a later send succeeds.
        GetVeryCode.Request req = new GetVeryCode.Request();
        req.setPhoneNo(etPhone.getText().toString());
        req.setType("02");
        showDialog();
        GetVeryCodeService getVeryCodeService = new GetVeryCodeService(this, req);
        getVeryCodeService.exeuce(new IServiceListener<GetVeryCode.Response>() {

            @Override
            public void onLoadSuccess(GetVeryCode.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    // isSendYZM, the toast and countdown follow any successful response.
                    // veryCodeId is set only when response data is present.
                    if (null != response.getRtnData()) {
                        veryCodeId = response.getRtnData().getVeryCodeId();
                    }
                    isSendYZM = true;
                    ToastUtils.showToast("发送成功");
                    time.start();
                } else {
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                    isSendYZM = false;
                }

            }

            @Override
            public void onLoadFailure(String error) {
                isSendYZM = false;
                closeDialog();
                showMessage(error);
            }

        });
    }

    private void onLinelogin() {
        // The request is filled from all three fields before any check. In SMS mode the password
        // value is replaced further down.
        Login.Request req = new Login.Request();
        req.setCode(getValue(etYZM).trim());
        // Upper-casing here matches what InputLowerToUpper displays, while the value saved as
        // LOGIN_ACCOUNT after login is only trimmed.
        req.setPhoneNo(getValue(etPhone).toUpperCase().trim());
        req.setPassWord(getPwd(etPwd.getText().toString()));
        // 判断是否为空
        if (TextUtils.isEmpty(req.getPhoneNo())) {// 账号为空
            ToastUtils.showToast(R.string.lable_user_name);
            startAnimation(etPhone);
            return;
        } else {
            // 验证手机号码
            if (CheckDataUtils.checkPhone(req.getPhoneNo())) {
                // 密码登录
                if (llLoginPsd.getVisibility() == View.VISIBLE) {
                    // Password mode applies when the password panel is visible. Only emptiness is
                    // checked here; a non-empty password sets login way "01".
                    if (TextUtils.isEmpty(etPwd.getText().toString())) {// 密码为空
                        ToastUtils.showToast(R.string.lable_password);
                        startAnimation(etPwd);
                        return;
                    } else {
                        req.setLoginWay("01");
                    }
                } else {
                    // 短信登录
                    if (!isSendYZM) {// 短信登录需要验证是否已获取短信验证码
                        ToastUtils.showToast("请先获取短信验证码");
                        return;
                    }
                    if (TextUtils.isEmpty(req.getCode())) {// 验证码为空
                        ToastUtils.showToast(R.string.lable_code);
                        startAnimation(etYZM);
                        return;
                    }
                    // In SMS mode the code goes into both the code and the password fields with
                    // login way "02". The password gets getPwd of the untrimmed code text, while
                    // the code field holds the trimmed one.
                    req.setLoginWay("02");
                    req.setPassWord(getPwd(etYZM.getText().toString()));

                }

                // The dialog opened here is closed by each terminal branch of the chain: a login
                // failure, a queryUser failure, or either queryService callback.
                showDialog();
                LoginService userLoginService = new LoginService(this, req);
                userLoginService.exeuce(new IServiceListener<Login.Response>() {

                    @Override
                    public void onLoadSuccess(Login.Response response) {
                        if (BaseResponse.Judge.isRtnSuccess(response)) {
                            Login.Response.Data data = response.getRtnData();
                            // If the response carries no data, nothing is saved, yet queryUser
                            // still runs.
                            if (null != data) {
                                SharedPreUtil.put(LoginActivity.this, AppInfo.LOGIN_ACCOUNT, etPhone.getText().toString().trim());
                                SharedPreUtil.put(LoginActivity.this, AppInfo.LOGIN_USETID, data.getUserId());
                                SharedPreUtil.put(LoginActivity.this, AppInfo.TOKEN, data.getToken());
                                // The token is kept both in preferences and in the static
                                // AppUrl.token.
                                AppUrl.token = data.getToken();
                            }
                            queryUser();
                        } else {
                            closeDialog();
                            showMessage(BaseResponse.Judge.getRtnMsg(response));
                        }
                    }

                    @Override
                    public void onLoadFailure(String error) {
                        closeDialog();
                        showMessage(error);
                    }
                });
            } else {
                // 手机号不合法
                ToastUtils.showToast("请输入正确的手机号码");
                return;
            }
        }
    }

    /**
     * 查询用户信息
     */
    private void queryUser() {
        QueryUser.Request req = new QueryUser.Request();
        // The user id comes from AppInfo, not from the login response handled in onLinelogin.
        req.setUserId(AppInfo.getUserId(this));

        QueryUserService queryUserService = new QueryUserService(this, req);
        queryUserService.exeuce(new IServiceListener<QueryUser.Response>() {

            @Override
            public void onLoadSuccess(QueryUser.Response response) {
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    if (null != response.getRtnData()) {
                        // LOGIN_STATUS is written only when user data arrives, so a login whose
                        // profile query fails or returns no data never marks the user as logged
                        // in.
                        SharedPreUtil.put(LoginActivity.this, AppInfo.LOGIN_STATUS, "true");
                        QueryUser.Response.Data data = response.getRtnData();
                        SharedPreUtil.put(LoginActivity.this, AppInfo.LOGIN_EMAIL, data.getEmail());
                        SharedPreUtil.put(LoginActivity.this, AppInfo.LOGIN_PHONE, data.getPhoneNo());
                        SharedPreUtil.put(LoginActivity.this, AppInfo.LOGIN_NAME, data.getUsername());
                        SharedPreUtil.put(LoginActivity.this, AppInfo.LOGIN_PROFPICTURE, data.getProfPicture());
                        SharedPreUtil.put(LoginActivity.this, AppInfo.LOGIN_CUSTNO, data.getCustNo());
                        SharedPreUtil.put(LoginActivity.this, AppInfo.LOGIN_CUSTPHONE, data.getCustPhone());
                        // Compares the stored verification customer number with the customer
                        // number just saved. For example, a previous account's value "A" against a
                        // new "B" resets VERTIFY_CUST_NO to an empty string.
                        if (!TextUtils.equals(AppInfo.getVertifyCustNo(LoginActivity.this),
                                AppInfo.getCustNo(LoginActivity.this))) {//换账号后，清除认证
                            SharedPreUtil.put(LoginActivity.this, AppInfo.VERTIFY_CUST_NO, "");
                        }
                        queryService();
                    } else {
                        closeDialog();
                        showMessage("未获取到用户信息，请重新登录");
                    }

                } else {
                    closeDialog();
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }
            }

            @Override
            public void onLoadFailure(String error) {
                closeDialog();
                showMessage(error);
            }
        });
    }

    /**
     * 查询用户服务
     */
    private void queryService() {
        QueryServ.Request req = new QueryServ.Request();
        req.setUserId(AppInfo.getUserId(this));
        QueryServService serService = new QueryServService(this, req);
        serService.exeuce(new IServiceListener<QueryServ.Response>() {

            @Override
            public void onLoadSuccess(QueryServ.Response response) {
                // The service query's response is not inspected: success and failure both close
                // the dialog and complete the login.
                closeDialog();
                logined();
            }

            @Override
            public void onLoadFailure(String error) {
                closeDialog();
                logined();
            }
        });
    }

    /**
     * 登录成功
     */
    private void logined() {
        // RESULT_OK tells the calling activity that the whole login chain has finished.
        setResult(RESULT_OK);
        finish();
    }
}
