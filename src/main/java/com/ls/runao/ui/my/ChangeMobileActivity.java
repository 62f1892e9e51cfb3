/*
 * Lets the user replace the account phone number in two steps: sendYZM validates the typed number
 * and asks the server for an SMS code, then submit sends the new number and the code. The
 * isSendYZM flag links the two steps, so submit only proceeds after a code request has succeeded.
 * Each successful code request also starts the countdown held in time, which updateDatas creates.
 * After a successful change, the user dismisses the message, the new number is saved under the
 * "phone" preference and the screen closes.
 */
package com.ls.runao.ui.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.CheckDataUtils;
import com.selmenix.common.utils.SharedPreUtil;
import com.selmenix.common.utils.ToastUtils;
import com.selmenix.common.widget.dialog.MessageWindow;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetVeryCode;
import com.ls.runao.bean.ModifyPhone;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.GetVeryCodeService;
import com.ls.runao.service.ModifyPhoneService;
import com.ls.runao.ui.base.MyBaseActivity;
import com.ls.runao.ui.base.TimeCount;

/**
 * 更改手机号
 */
public class ChangeMobileActivity extends MyBaseActivity {
    private EditText etPhone;
    private EditText etYZM;
    private TextView tvSendYZM;
    /**
     * Countdown tied to the send-code label; it is created in updateDatas, so a successful code
     * request relies on updateDatas having already run.
     */
    private TimeCount time;
    /**
     * Becomes true only after a code request succeeds, and false after any
     * failed code request. submit() refuses to continue while it is false.
     */
    private boolean isSendYZM = false;
    /**
     * Code id from the most recent successful code request; it stays null until a response carries
     * rtnData.
     */
    private String veryCodeId;
    private Button btnSubmit;

    @Override
    public void beforeView() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_change_mobile);
        ((TextView) findViewById(R.id.tvTitle)).setText("更换手机号");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit = getView(R.id.btnSubmit);
        etPhone = getView(R.id.etPhone);
        etYZM = getView(R.id.etYZM);

        tvSendYZM = getView(R.id.tvSendYZM);
        btnSubmit.setOnClickListener(this);
        tvSendYZM.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void updateDatas() {
        // 60 * 1000 gives a 60000 ms total with a tick every 1000 ms, so the countdown runs for 60
        // one-second steps.
        time = new TimeCount(tvSendYZM, 60 * 1000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.tvSendYZM:
                sendYZM();
                break;
            default:
                break;
        }
    }

    /**
     * 修改手机号
     */
    private void submit() {
        // The request is filled from the inputs at click time, before any validation, so nothing
        // is sent if a later check returns early.
        ModifyPhone.Request request = new ModifyPhone.Request();
        request.setUserId(AppInfo.getUserId(this));
        request.setNewPhone(etPhone.getText().toString());
        request.setCode(etYZM.getText().toString());
        if (TextUtils.isEmpty(request.getNewPhone())) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (!CheckDataUtils.checkPhone(request.getNewPhone())) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        // The phone checks run before this one, so an empty or malformed number is reported ahead
        // of a missing code request.
        if (!isSendYZM) {
            ToastUtils.showToast("请先获取短信验证码");
            return;
        }
        if (TextUtils.isEmpty(etYZM.getText().toString())) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        // The progress dialog opened here is closed in both callbacks, whether the call succeeds
        // or fails.
        showDialog();
        ModifyPhoneService service = new ModifyPhoneService(this, request);
        service.exeuce(new IServiceListener<ModifyPhone.Response>() {
            @Override
            public void onLoadSuccess(ModifyPhone.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    showMessage("修改成功", new MessageWindow.NoticeListener() {
                        @Override
                        public void ok() {
                            // The field is read again when the user presses ok, so the saved value
                            // is whatever the phone box holds at that moment.
                            SharedPreUtil.put(ChangeMobileActivity.this,"phone",etPhone.getText().toString());
                            finish();
                        }
                    });
                } else {
                    // On a server rejection, isSendYZM keeps its value, so the user can correct
                    // the code and submit again without requesting a new one.
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }
            }

            @Override
            public void onLoadFailure(String errMsg) {
                closeDialog();
                showMessage(errMsg);
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendYZM() {
        GetVeryCode.Request request = new GetVeryCode.Request();
        // The phone text is read again for each check below; an empty or invalid number returns
        // before any dialog or request.
        request.setPhoneNo(etPhone.getText().toString());
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (!CheckDataUtils.checkPhone(etPhone.getText().toString())) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        request.setType("02");
        showDialog();
        GetVeryCodeService service = new GetVeryCodeService(this, request);
        service.exeuce(new IServiceListener<GetVeryCode.Response>() {
            @Override
            public void onLoadSuccess(GetVeryCode.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    // A success without rtnData still sets isSendYZM, shows the toast and starts
                    // the countdown, but leaves veryCodeId unchanged.
                    if (response.getRtnData() != null) {
                        veryCodeId = response.getRtnData().getVeryCodeId();
                    }
                    isSendYZM = true;
                    ToastUtils.showToast("发送成功");
                    // The countdown starts only after a successful response, so a failed request
                    // leaves the label free to be tapped again.
                    time.start();
                } else {
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                    isSendYZM = false;
                }
            }

            @Override
            public void onLoadFailure(String errMsg) {
                isSendYZM = false;
                closeDialog();
                showMessage(errMsg);
            }
        });
    }
}
