/*
 * Lets the user change a query password, confirmed by an SMS code. updateDatas builds the resend
 * countdown and loads the user's consumer list. The first entry fills tvConsNo, whose text is the
 * number sent on submit and whose tag holds the phone the code goes to, and a picker built from
 * the list changes both together. A successful code request sets isSendYZM, and submit checks the
 * inputs and that flag before calling the modify service under a progress dialog.
 */
package com.ls.runao.ui.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.DataUtils;
import com.selmenix.common.utils.ToastUtils;
import com.selmenix.common.widget.dialog.MessageWindow;
import com.selmenix.common.widget.view.EditTextUtil;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetConsListByUserId;
import com.ls.runao.bean.GetVeryCode;
import com.ls.runao.bean.ModifyPwd2;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.GetConsListByUserIdService;
import com.ls.runao.service.GetVeryCodeService;
import com.ls.runao.service.ModifyPwd2Service;
import com.ls.runao.ui.base.MyBaseActivity;
import com.ls.runao.ui.base.TimeCount;

import java.util.List;

/**
 * <p>描述：修改查询密码Activity</p>
 */
public class ModifyPwd2Activity extends MyBaseActivity {
    private EditText etOldPwd, etNewPwd, etYZM;
    private TextView tvConsNo, tvSendYZM, tvYZMTip;
    private Button btnSubmit;
    private ImageView ivViewPwd, ivViewPwd2;

    /**
     * Null until the consumer list loads with at least one entry, so tapping tvConsNo opens a
     * picker only after that.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Kept as a field so the picker callback can read the chosen entry by its index.
     */
    private List<GetConsListByUserId.Response.Data> consList;

    /**
     * Created in updateDatas and started again after each successful send.
     */
    private TimeCount time;

    /**
     * This is true only after a code request succeeds. Any failed send resets it to false, and
     * submit refuses to run until it is true.
     */
    private boolean isSendYZM = false;
    /**
     * Filled from the code response only when that response carries a data block.
     */
    private String veryCodeId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_modify_psd2);

        ((TextView) findViewById(R.id.tvTitle)).setText("修改查询密码");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etOldPwd = getView(R.id.etOldPwd);
        etNewPwd = getView(R.id.etNewPwd);
        etYZM = getView(R.id.etYZM);
        tvSendYZM = getView(R.id.tvSendYZM);
        btnSubmit = getView(R.id.btnSubmit);
        tvYZMTip = getView(R.id.tvYZMTip);
        ivViewPwd = getView(R.id.ivViewPwd);
        ivViewPwd2 = getView(R.id.ivViewPwd2);
        tvConsNo = getView(R.id.tvConsNo);

        ivViewPwd.setOnClickListener(this);
        ivViewPwd2.setOnClickListener(this);
        tvSendYZM.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvConsNo.setOnClickListener(this);
        // INVISIBLE keeps the tip's space in the layout, so the form does not shift when the tip
        // appears after a send.
        tvYZMTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void beforeView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void updateDatas() {
        // Hands TimeCount the send-code view, a 60000 ms total (60 * 1000) and a 1000 ms step.
        time = new TimeCount(tvSendYZM, 60 * 1000, 1000);
        getConsListByUserIdService();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSendYZM:
                // The tag holds the phone of the selected user and is set only when the list
                // loads. Before that no code can be requested.
                if (tvConsNo.getTag() == null) {
                    ToastUtils.showToast("无用户信息");
                    break;
                }
                // String.valueOf turns the tag object into the phone string sent with the code
                // request.
                sendYZM(String.valueOf(tvConsNo.getTag()));
                break;
            case R.id.ivViewPwd:
                EditTextUtil.showPwd(etOldPwd, ivViewPwd);
                break;
            case R.id.ivViewPwd2:
                EditTextUtil.showPwd(etNewPwd, ivViewPwd2);
                break;
            case R.id.tvConsNo:
                // The picker exists only after a non-empty list loads, so after an empty or failed
                // load this branch shows the toast.
                if (pvCustomOptions == null) {
                    ToastUtils.showToast("无用户信息");
                } else {
                    pvCustomOptions.show();
                }
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    /**
     * Builds the request from the customer number, the shown consumer number, the entered code and
     * both passwords, which are sent as typed. It then checks, in order, that the old password is
     * present, the new one is present, the two differ, a code was sent, and a code was entered.
     * The first failing check shows a toast and sends nothing; for example, old "1234" and new
     * "1234" stops at the equality check even after a code was sent.
     */
    private void submit() {
        ModifyPwd2.Request model = new ModifyPwd2.Request();
        model.setCustNo(AppInfo.getCustNo(this));
        // Reads the number from the label text, which the list load and the picker keep in step
        // with the phone in the tag.
        model.setConsNo(String.valueOf(tvConsNo.getText()));
        model.setCode(etYZM.getText().toString());

        String oldPwd = etOldPwd.getText().toString();
        model.setOldQueryPwd(oldPwd);
        String newPwd = etNewPwd.getText().toString();
        model.setNewQueryPwd(newPwd);

        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast("请输入旧查询密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast("请输入新查询密码");
            return;
        }
        if (TextUtils.equals(oldPwd, newPwd)) {
            ToastUtils.showToast("新密码不能与旧密码相同");
            return;
        }
        // The flag stays set until a later send fails, so one successful send allows any number of
        // submits.
        if (!isSendYZM) {
            ToastUtils.showToast("请先获取短信验证码");
            return;
        }
        if (TextUtils.isEmpty(etYZM.getText().toString())) {
            ToastUtils.showToast("请输入验证码");
            return;
        }

        showDialog();
        new ModifyPwd2Service(this, model).exeuce(new IServiceListener<ModifyPwd2.Response>() {
            @Override
            public void onLoadSuccess(ModifyPwd2.Response result) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(result)) {
                    // On success the dialog's ok callback closes the screen; on an error return
                    // the screen stays open for another try.
                    showMessage("修改成功", new MessageWindow.NoticeListener() {
                        @Override
                        public void ok() {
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

    /*
     * 获取用户列表请求
     */
    private void getConsListByUserIdService() {
        showDialog();
        GetConsListByUserId.Request model = new GetConsListByUserId.Request();
        model.setUserId(AppInfo.getUserId(this));
        new GetConsListByUserIdService(this, model).exeuce(new IServiceListener<GetConsListByUserId.Response>() {
            @Override
            public void onLoadSuccess(GetConsListByUserId.Response result) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(result)) {
                    // A null or empty list is treated as a failure: the label text and picker are
                    // not set, and only the message is shown.
                    consList = result.getRtnData();
                    if (consList != null && consList.size() > 0) {
                        tvConsNo.setText(consList.get(0).getPickerViewText());
                        tvConsNo.setTag(consList.get(0).getPhone());
                        pvCustomOptions = createPicker(consList, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // Only options1 is read, and it indexes the same consList the
                                // picker was built from; for example, picking the third entry
                                // gives options1 = 2 and copies consList.get(2)'s text and phone.
                                tvConsNo.setText(consList.get(options1).getPickerViewText());
                                tvConsNo.setTag(consList.get(options1).getPhone());
                            }
                        });
                    } else {
                        showMessage("用户数据获取失败");
                    }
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

    /*
     * 获取验证码请求
     */
    private void sendYZM(String phoneNo) {
        GetVeryCode.Request request = new GetVeryCode.Request();
        request.setPhoneNo(phoneNo);
        request.setType("02");
        showDialog();
        new GetVeryCodeService(this, request).exeuce(new IServiceListener<GetVeryCode.Response>() {
            @Override
            public void onLoadSuccess(GetVeryCode.Response result) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(result)) {
                    // Only a non-null data block sets veryCodeId. The flag, tip, toast and countdown
                    // below follow any successful return.
                    if (result.getRtnData() != null) {
                        veryCodeId = result.getRtnData().getVeryCodeId();
                    }
                    isSendYZM = true;

                    tvYZMTip.setVisibility(View.VISIBLE);
                    // The phone is read back from the request, so the tip names the number the
                    // code went to, passed through DataUtils.getSecurityPhone before display.
                    tvYZMTip.setText("已发送验证码至客户联系人手机号" + DataUtils.getSecurityPhone(request.getPhoneNo()));
                    ToastUtils.showToast("发送成功");
                    time.start();
                } else {
                    showMessage(BaseResponse.Judge.getRtnMsg(result));
                    isSendYZM = false;
                    tvYZMTip.setVisibility(View.INVISIBLE);
                    tvYZMTip.setText("");
                }
            }

            @Override
            public void onLoadFailure(String message) {
                // A failure clears the flag and the tip just as an error return does, so a submit
                // after a failed resend is refused even if an earlier send succeeded.
                isSendYZM = false;
                tvYZMTip.setVisibility(View.INVISIBLE);
                tvYZMTip.setText("");
                closeDialog();
                showMessage(message);
            }
        });
    }
}
