/*
 * Edits the user's name and email. The fields are pre-filled from AppInfo. Submit sends them,
 * together with the stored user id and profile picture, through ModifyUserService. The new values
 * are written to local preferences only after the server reports success, and RESULT_OK then tells
 * BaseInfoActivity to reload.
 */
package com.ls.runao.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.SharedPreUtil;
import com.selmenix.common.utils.ToastUtils;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.ModifyUser;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.ModifyUserService;
import com.ls.runao.ui.base.MyBaseActivity;

/**
 * <p>描述：编辑个人信息Activity：姓名、邮箱</p>
 */
public class BaseInfoEditActivity extends MyBaseActivity {

    private EditText etName, etEmail;

    @Override
    public void initView() {
        setContentView(R.layout.activity_base_info_edit);
        ((TextView) findViewById(R.id.tvTitle)).setText("编辑个人信息");
        findViewById(R.id.ivTitleLeft).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        etName = getView(R.id.etName);
        etEmail = getView(R.id.etEmail);
    }

    @Override
    public void beforeView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void updateDatas() {
        // Pre-filling means an unchanged field is re-sent with its current value.
        etName.setText(AppInfo.getUserName(this));
        etEmail.setText(AppInfo.getEmail(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finish();
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    private void submit() {
        // Values are trimmed but not checked, so empty strings are sent as they are.
        final String name = getValue(etName).trim();
        final String email = getValue(etEmail).trim();
        ModifyUser.Request request = new ModifyUser.Request();
        request.setUserId(AppInfo.getUserId(this));
        request.setName(name);
        request.setEmail(email);
        // The stored picture is passed along unchanged with the new name and email.
        request.setProfPicture(AppInfo.getProfPicture(this));
        // The loading dialog swallows keys, so both callbacks must call closeDialog.
        showDialog();
        new ModifyUserService(this, request).exeuce(new IServiceListener<ModifyUser.Response>() {
            @Override
            public void onLoadSuccess(ModifyUser.Response result) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(result)) {
                    // Local copies change only after server success, so they stay in line with the
                    // server.
                    SharedPreUtil.put(BaseInfoEditActivity.this, AppInfo.LOGIN_NAME, name);
                    SharedPreUtil.put(BaseInfoEditActivity.this, AppInfo.LOGIN_EMAIL, email);
                    ToastUtils.showToast("修改成功");
                    // RESULT_OK is set before finish so BaseInfoActivity sees it in
                    // onActivityResult.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On a rejected change the screen stays open with the user's input, so they
                    // can retry.
                    showMessage(BaseResponse.Judge.getRtnMsg(result));
                }
            }

            @Override
            public void onLoadFailure(String message) {
                closeDialog();
                showMessage(message);
            }
        });
    }
}
