/*
 * Settings menu. It opens the password, second password, mobile and about screens; it also logs
 * out, or closes the account and then logs out, each after a confirmation dialog. Every path that
 * ends the login sets RESULT_OK and finishes, so the caller can refresh.
 */
package com.ls.runao.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.widget.dialog.NoticeDialog;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.CloseAccount;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.CloseAccountService;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.MyBaseActivity;

/**
 * <p>描述：设置Activity</p>
 */
public class SettingActivity extends MyBaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tvTitle)).setText("设置");
        // One loop registers the click listener for the back icon and each menu entry.
        int[] entries = {R.id.ivTitleLeft, R.id.tvModifyPwd, R.id.tvModifyPwd2, R.id.tvChangeMobile,
                R.id.tvAbout, R.id.tvCloseAccount, R.id.btnLogout};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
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
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finish();
                break;
            case R.id.tvModifyPwd:
                ActivityManger.openModifyPwdActivity(this);
                break;
            case R.id.tvModifyPwd2:
                ActivityManger.openModifyPwd2Activity(this);
                break;
            case R.id.tvChangeMobile:
                ActivityManger.openChangeMobileActivity(this);
                break;
            case R.id.tvAbout:
                ActivityManger.openAboutActivity(this);
                break;
            case R.id.tvCloseAccount:
                // Both close account and logout go through the same confirm dialog; the flag picks
                // the action taken on OK.
                confirm(getString(R.string.close_account_tip), true);
                break;
            case R.id.btnLogout:
                confirm(getString(R.string.logout_tip), false);
                break;
        }
    }

    /**
     * A password change logs the user out there; this screen then closes with RESULT_OK too, so
     * the tabs refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checking isLogined tells a logout on the child screen apart from other RESULT_OK
        // results, which keep this screen open.
        if (resultCode == RESULT_OK && !AppInfo.isLogined(this)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void confirm(String tip, final boolean closeAccount) {
        NoticeDialog dialog = new NoticeDialog(this, tip);
        dialog.setDialogListener(new NoticeDialog.DialogListener() {
            @Override
            public void ok() {
                if (closeAccount) {
                    closeAccount();
                } else {
                    logout();
                }
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    private void closeAccount() {
        CloseAccount.Request request = new CloseAccount.Request();
        // The account to close is identified by the phone number stored at login.
        request.setPhone(AppInfo.getPhone(this));
        showDialog();
        new CloseAccountService(this, request).exeuce(new IServiceListener<CloseAccount.Response>() {
            @Override
            public void onLoadSuccess(CloseAccount.Response result) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(result)) {
                    // After a successful close, the same local logout runs as for the logout
                    // button.
                    logout();
                } else {
                    // On failure the user stays logged in and this screen stays open.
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

    private void logout() {
        // Login state is cleared before the result is set and the screen finishes, so the caller
        // reading AppInfo sees the user logged out.
        AppInfo.setLogout(this);
        setResult(RESULT_OK);
        finish();
    }
}
