/*
 * Sends a complaint or suggestion together with contact details. A text watcher keeps a character
 * counter next to the remark box up to date. submit validates the fields in a fixed order, stops
 * at the first problem with a toast, and otherwise posts the request through AddComAdvService. On
 * server success, the screen closes once the user acknowledges the message; on rejection or
 * failure, the message is shown and the form stays as entered.
 */
package com.ls.runao.ui.my;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.CheckDataUtils;
import com.selmenix.common.utils.ToastUtils;
import com.selmenix.common.widget.dialog.MessageWindow;
import com.ls.runao.R;
import com.ls.runao.bean.AddComAdv;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.service.AddComAdvService;
import com.ls.runao.ui.base.MyBaseActivity;

/**
 * 投诉和意见
 */
public class ComplaintAdviceActivity extends MyBaseActivity {
    private Button btnSubmit;
    private EditText etContactName;
    private EditText etContactPhone;
    private EditText etContactEmail;
    private EditText etRemark;
    private TextView tvTextLength;

    @Override
    public void beforeView() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_complaint_advice);
        ((TextView)findViewById(R.id.tvTitle)).setText("投诉和意见");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit = getView(R.id.btnSubmit);
        etContactName = getView(R.id.etContactName);
        etContactPhone = getView(R.id.etContactPhone);
        etContactEmail = getView(R.id.etContactEmail);
        etRemark = getView(R.id.etRemark);
        tvTextLength = getView(R.id.tvTextLength);
        // Refreshes the counter on every edit, e.g. typing "abc" shows 已输入3/300. The 300 appears
        // only in this label text.
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A null or empty sequence both show 0.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    tvTextLength.setText("已输入"+s.toString().length()+"/300");
                } else {
                    tvTextLength.setText("已输入0/300");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void updateDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // All four fields are copied before validation; the checks then run in order: description,
        // contact name, then at least one way of reaching the contact.
        AddComAdv.Request request = new AddComAdv.Request();
        request.setBusiDesc(etRemark.getText().toString());
        request.setPhone(etContactPhone.getText().toString());
        request.setEmail(etContactEmail.getText().toString());
        request.setContact(etContactName.getText().toString());
        if (TextUtils.isEmpty(request.getBusiDesc())) {
            ToastUtils.showToast("请输入问题或建议");
            return;
        }
        if (TextUtils.isEmpty(request.getContact())) {
            ToastUtils.showToast("请输入联系人");
            return;
        }
        // Either channel is enough: a phone with an empty email passes this check, and so does an
        // email with an empty phone.
        if (TextUtils.isEmpty(request.getPhone()) && TextUtils.isEmpty(request.getEmail())) {
            ToastUtils.showToast("请输入电话或邮箱");
            return;
        }
        // Only a non-empty value is format-checked, so an empty phone with a valid email gets
        // through; the email gets the same treatment below.
        if (!TextUtils.isEmpty(request.getPhone()) && !CheckDataUtils.checkPhone(request.getPhone())) {
            ToastUtils.showToast("请输入有效手机号码");
            return;
        }
        if (!TextUtils.isEmpty(request.getEmail()) && !CheckDataUtils.checkEmail(request.getEmail())) {
            ToastUtils.showToast("请输入有效邮箱");
            return;
        }
        // The dialog is closed in both callbacks before any message is shown.
        showDialog();
        AddComAdvService service = new AddComAdvService(this, request);
        service.exeuce(new IServiceListener<AddComAdv.Response>() {
            @Override
            public void onLoadSuccess(AddComAdv.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    // The activity finishes only when the user presses ok on the success message.
                    showMessage("提交成功",new MessageWindow.NoticeListener() {
                        @Override
                        public void ok() {
                            finish();
                        }
                    });
                } else {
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
}
