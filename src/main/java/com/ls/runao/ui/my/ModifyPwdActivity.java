/*
 * Changes the login password and logs the user out on success. initView wires the back arrow,
 * three show/hide eye icons, the submit button and a forgot-password link, the last four through
 * the shared onClick. submit reads the three fields, puts each through getPwd into the request,
 * checks the raw text, and only then calls the service under a progress dialog. On success the
 * confirm dialog's ok clears the login with AppInfo.setLogout, sets RESULT_OK and closes the
 * screen.
 */
package com.ls.runao.ui.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.ToastUtils;
import com.selmenix.common.widget.dialog.MessageWindow;
import com.selmenix.common.widget.view.EditTextUtil;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.ModifyPwd;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.ModifyPwdService;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.MyBaseActivity;

/**
 * <p>描述：修改密码Activity</p>
 */
public class ModifyPwdActivity extends MyBaseActivity {
    private EditText etOldPwd, etNewPwd, etNewPwd2;
    private ImageView ivViewPwd, ivViewPwd2, ivViewPwd3;

    @Override
    public void initView() {
        setContentView(R.layout.activity_modify_psd);
        ((TextView) findViewById(R.id.tvTitle)).setText("修改登录密码");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etOldPwd = getView(R.id.etOldPwd);
        etNewPwd = getView(R.id.etNewPwd);
        etNewPwd2 = getView(R.id.etNewPwd2);
        ivViewPwd = getView(R.id.ivViewPwd);
        ivViewPwd2 = getView(R.id.ivViewPwd2);
        ivViewPwd3 = getView(R.id.ivViewPwd3);

        ivViewPwd.setOnClickListener(this);
        ivViewPwd2.setOnClickListener(this);
        ivViewPwd3.setOnClickListener(this);

        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.tvForgetPwd).setOnClickListener(this);
    }

    @Override
    public void beforeView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void updateDatas() {
    }

    @Override
    public void onClick(View view) {
        // Each eye icon toggles only its own field, pairing etOldPwd, etNewPwd and etNewPwd2 with
        // icons 1, 2 and 3.
        switch (view.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.ivViewPwd:
                EditTextUtil.showPwd(etOldPwd, ivViewPwd);
                break;
            case R.id.ivViewPwd2:
                EditTextUtil.showPwd(etNewPwd, ivViewPwd2);
                break;
            case R.id.ivViewPwd3:
                EditTextUtil.showPwd(etNewPwd2, ivViewPwd3);
                break;
            case R.id.tvForgetPwd:
                //显示忘记密码窗口
                ActivityManger.openForgetPwdActivity(this,ModifyPwdActivity.class);
                break;
        }
    }

    private void submit() {
        ModifyPwd.Request model = new ModifyPwd.Request();
        model.setUserId(AppInfo.getUserId(this));
        String newPwd = etNewPwd.getText().toString();
        // The request fields get getPwd's result, while the checks below use the raw text, so the
        // length and match rules apply to what the user typed.
        model.setNewPwd(getPwd(newPwd));
        String newPwdConfirm=etNewPwd2.getText().toString();
        model.setNewPwdConf(getPwd(newPwdConfirm));
        String oldPwd = etOldPwd.getText().toString();
        model.setOldPwd(getPwd(oldPwd));

        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast("请输入旧的登录密码");
            return;
        }
        if(TextUtils.isEmpty(newPwd)){
            ToastUtils.showToast("请输入新的登录密码");
            return;
        }
        // Length counts UTF-16 chars and 6 to 20 passes, so "abc12" (5 chars) and any 21-char
        // entry are both refused.
        if(newPwd.length()<6){
            ToastUtils.showToast("登录密码长度不能小于6位");
            return;
        }
        if(newPwd.length()>20){
            ToastUtils.showToast("登录密码长度不能大于20位");
            return;
        }
        // The confirm field is checked only after the new password passes its length rules, and it
        // must then match exactly; "abc123" against "abc124" stops here.
        if(TextUtils.isEmpty(newPwdConfirm)){
            ToastUtils.showToast("请再次输入新的登录密码");
            return;
        }
        if(!TextUtils.equals(newPwd,newPwdConfirm)){
            ToastUtils.showToast("新密码输入不一致，请核实");
            return;
        }
        // This check comes last, so an unchanged password is reported only when every other rule
        // passes.
        if (TextUtils.equals(newPwd, oldPwd)) {
            ToastUtils.showToast("新密码不能与旧密码相同");
            return;
        }

        showDialog();
        new ModifyPwdService(this, model).exeuce(new IServiceListener<ModifyPwd.Response>() {
            @Override
            public void onLoadSuccess(ModifyPwd.Response result) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(result)) {
                    showMessage("修改成功", new MessageWindow.NoticeListener() {
                        @Override
                        public void ok() {
                            //修改密码成功后，退出登录
                            AppInfo.setLogout(ModifyPwdActivity.this);
                            // The caller gets RESULT_OK only on this path; leaving by the back
                            // arrow or after a failure keeps the default result, RESULT_CANCELED.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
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
