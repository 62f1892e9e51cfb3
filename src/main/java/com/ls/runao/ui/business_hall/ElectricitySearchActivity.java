/*
 * Lets the user pick one of their customer numbers, prove access with a query password or an SMS
 * code, and on success opens the electricity detail screen and closes itself. updateDatas builds
 * the verification-mode picker and starts loading the customer list from the server. A successful
 * verification saves the chosen number in shared preferences. When that list later loads and a
 * saved number exists, the screen skips the form and jumps straight to the detail screen, unless
 * the intent carries a "params" extra. The async callbacks and the click handler share state
 * through the fields.
 */
package com.ls.runao.ui.business_hall;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.DataUtils;
import com.selmenix.common.utils.SharedPreUtil;
import com.selmenix.common.utils.ToastUtils;
import com.selmenix.common.widget.view.EditTextUtil;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.CustVerify;
import com.ls.runao.bean.GetConsListByUserId;
import com.ls.runao.bean.GetStandardCodeList;
import com.ls.runao.bean.GetVeryCode;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.CustVerifyService;
import com.ls.runao.service.GetConsListByUserIdService;
import com.ls.runao.service.GetVeryCodeService;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.MyBaseActivity;
import com.ls.runao.ui.base.TimeCount;

import java.util.ArrayList;
import java.util.List;

public class ElectricitySearchActivity extends MyBaseActivity {
    private OptionsPickerView pvCustomOptions;//用户编码
    private OptionsPickerView pvVertifyCodeOptions;//验证方式
    /**
     * Built in updateDatas with tvSendYZM, 60000 and 1000, and started only in sendYZM after a
     * successful send.
     */
    private TimeCount time;
    private TextView tvConsNo, tvVertify, tvSendYZM, tvYZMTip;
    private Button btnSearch;
    private EditText etPwd, etYZM;
    private LinearLayout llPwd, llYZM;
    private ImageView ivViewPwd;
    private String veryCodeId;//验证码流水号
    /**
     * getVertifyCode fills this with a single entry, code value "01".
     */
    private ArrayList<GetStandardCodeList.Response.Data.Code> vertifyCodes = null;
    /**
     * search() dereferences this without a null check, so getVertifyCode must run before any
     * search click.
     */
    private GetStandardCodeList.Response.Data.Code currentVertifyType = null;
    /**
     * Stays null until the customer list loads successfully; it is also passed on to the detail
     * screen.
     */
    private List<GetConsListByUserId.Response.Data> consList = null;
    /**
     * Set true only by a successful SMS send and reset by a failed one; search() requires it in
     * mode "02".
     */
    private boolean isSendYZM = false;//是否已发送验证码

    @Override
    public void beforeView() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_electricity_search);
        ((TextView) findViewById(R.id.tvTitle)).setText("用电查询");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConsNo = getView(R.id.tvConsNo);
        tvVertify = getView(R.id.tvVertify);
        etPwd = getView(R.id.etPwd);
        btnSearch = getView(R.id.btnSearch);
        tvSendYZM = getView(R.id.tvSendYZM);
        tvYZMTip = getView(R.id.tvYZMTip);
        etYZM = getView(R.id.etYZM);
        llPwd = getView(R.id.llPwd);
        llYZM = getView(R.id.llYZM);
        ivViewPwd = getView(R.id.ivViewPwd);
        TextView tvTitleRight = getView(R.id.tvTitleRight);
        tvTitleRight.setText("账单查询");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(this);

        tvConsNo.setOnClickListener(this);
        tvVertify.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        tvSendYZM.setOnClickListener(this);
        ivViewPwd.setOnClickListener(this);
        tvYZMTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void updateDatas() {
        // Created before any click can reach sendYZM, whose success callback calls time.start().
        time = new TimeCount(tvSendYZM, 60000, 1000);
        // Runs synchronously, so currentVertifyType and pvVertifyCodeOptions are set before the
        // customer request returns.
        getVertifyCode();
        getConsListByUserIdService();
    }

    private void getConsListByUserIdService() {
        showDialog();
        GetConsListByUserId.Request request = new GetConsListByUserId.Request();
        request.setUserId(AppInfo.getUserId(this));
        new GetConsListByUserIdService(this, request).exeuce(new IServiceListener<GetConsListByUserId.Response>() {
            @Override
            public void onLoadSuccess(GetConsListByUserId.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    consList = response.getRtnData();
                    if (consList != null && consList.size() > 0) {
                        // Shows the first number by default, so search() has a non-empty customer
                        // number without the user opening the picker.
                        tvConsNo.setText(consList.get(0).getConsNo());
                        pvCustomOptions = createPicker(consList, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // options1 indexes consList, the same list the picker was built
                                // from.
                                tvConsNo.setText(consList.get(options1).getPickerViewText());
                            }
                        });
                        // Holds the number saved by search() after a successful verification.
                        String pickvalue = SharedPreUtil.get(ElectricitySearchActivity.this, "ElectricitySearch.pickvalue");
                        String notOpenDetail = getIntent().getStringExtra("params");
                        // For example, with "123" saved and no "params" extra, the picker is
                        // pointed at the matching entry, the label reads "123", the detail screen
                        // opens and this one finishes.
                        if (!TextUtils.isEmpty(pickvalue) && TextUtils.isEmpty(notOpenDetail)) {
                            for (int i = 0; i < consList.size(); i++) {
                                // Matching ignores case, and each match resets the selection, so
                                // the last matching index wins.
                                if (pickvalue.equalsIgnoreCase(consList.get(i).getConsNo())) {
                                    pvCustomOptions.setSelectOptions(i);
                                }
                            }
                            // Set from the saved value even when no entry in consList matched it.
                            tvConsNo.setText(pickvalue);
                            ActivityManger.openElectricityDetailActivity(ElectricitySearchActivity.this, tvConsNo.getText().toString(), consList);
                            finish();
                        }
                    }
                } else {
                    // A non-success reply shows the server's message, and pvCustomOptions stays
                    // null.
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }
            }

            @Override
            public void onLoadFailure(String msg) {
                closeDialog();
                showMessage(msg);
            }
        });
    }

    private void getVertifyCode() {
        vertifyCodes = new ArrayList<>();
        // The display name goes first and the code value second; search() sends the code value as
        // the verify mode.
        vertifyCodes.add(new GetStandardCodeList.Response.Data.Code("查询密码", "01"));
        tvVertify.setText(vertifyCodes.get(0).getPickerViewText());
        currentVertifyType = vertifyCodes.get(0);
        llPwd.setVisibility(View.VISIBLE);
        llYZM.setVisibility(View.GONE);

        pvVertifyCodeOptions = createPicker(vertifyCodes, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                currentVertifyType = vertifyCodes.get(options1);
                // "01" shows the password row and "02" the SMS row; any other code updates only
                // the label.
                if (TextUtils.equals(currentVertifyType.getCodeValue(), "01")) {
                    llPwd.setVisibility(View.VISIBLE);
                    llYZM.setVisibility(View.GONE);
                } else if (TextUtils.equals(currentVertifyType.getCodeValue(), "02")) {
                    llPwd.setVisibility(View.GONE);
                    llYZM.setVisibility(View.VISIBLE);
                }
                tvVertify.setText(currentVertifyType.getPickerViewText());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                search();
                break;
            case R.id.ivViewPwd:
                EditTextUtil.showPwd(etPwd, ivViewPwd);
                break;
            case R.id.tvConsNo:
                // Still null when the list has not loaded or came back empty.
                if (pvCustomOptions == null) {
                    ToastUtils.showToast("无用户信息");
                } else {
                    pvCustomOptions.show();
                }
                break;
            case R.id.tvSendYZM:
                sendYZM();
                break;
            case R.id.tvVertify:
                // Set by getVertifyCode during updateDatas, so it is non-null once the screen is
                // populated.
                pvVertifyCodeOptions.show();
                break;
            case R.id.tvTitleRight:
                //账单查询
                ActivityManger.openBillSearchActivity(ElectricitySearchActivity.this);
                break;
        }
    }

    private void sendYZM() {
        GetVeryCode.Request request = new GetVeryCode.Request();
        // The code goes to the phone number stored in AppInfo, with request type "02".
        request.setPhoneNo(AppInfo.getCustPhone(this));
        request.setType("02");
        showDialog();
        new GetVeryCodeService(this, request).exeuce(new IServiceListener<GetVeryCode.Response>() {
            @Override
            public void onLoadSuccess(GetVeryCode.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    if (response.getRtnData() != null) {
                        // The id is kept only when the reply carries data; isSendYZM is set either
                        // way.
                        veryCodeId = response.getRtnData().getVeryCodeId();
                    }
                    isSendYZM = true;
                    tvYZMTip.setVisibility(View.VISIBLE);
                    // DataUtils.getSecurityPhone formats the phone number shown in the tip.
                    tvYZMTip.setText("已发送验证码至客户联系人手机号" + DataUtils.getSecurityPhone(request.getPhoneNo()));
                    ToastUtils.showToast("发送成功");
                    time.start();
                } else {
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                    // A failed send clears the flag and the tip, so search() asks for a new send
                    // before accepting a code.
                    isSendYZM = false;
                    tvYZMTip.setVisibility(View.INVISIBLE);
                    tvYZMTip.setText("");
                }
            }

            @Override
            public void onLoadFailure(String msg) {
                closeDialog();
                showMessage(msg);
                isSendYZM = false;
                tvYZMTip.setVisibility(View.INVISIBLE);
                tvYZMTip.setText("");
            }
        });
    }

    private void search() {
        CustVerify.Request request = new CustVerify.Request();
        // The number is read back from the label, so it is the first entry or the last one picked.
        request.setConsNo(String.valueOf(tvConsNo.getText()));
        // currentVertifyType always comes from the picker list, so this mode is "01" unless the
        // list holds other codes.
        request.setVerifyMode(currentVertifyType.getCodeValue());
        if (TextUtils.isEmpty(request.getConsNo())) {
            ToastUtils.showToast("请选择用户编号");
            return;
        }
        if (TextUtils.isEmpty(request.getVerifyMode())) {
            ToastUtils.showToast("请选择验证方式");
            return;
        }

        // The code is taken from the field that matches the mode; a mode other than "01" or "02"
        // sends no code.
        if (TextUtils.equals(request.getVerifyMode(), "01")) {
            request.setCode(etPwd.getText().toString());
            if (TextUtils.isEmpty(etPwd.getText().toString())) {
                ToastUtils.showToast("请输入查询密码");
                return;
            }
        } else if (TextUtils.equals(request.getVerifyMode(), "02")) {
            request.setCode(etYZM.getText().toString());
            // The send check comes before the empty-code check, so a user who never requested a
            // code gets that hint first.
            if (!isSendYZM) {
                ToastUtils.showToast("请先获取短信验证码");
                return;
            }
            if (TextUtils.isEmpty(request.getCode())) {
                ToastUtils.showToast("请输入短信验证码");
                return;
            }
        }
        showDialog();
        new CustVerifyService(this, request).exeuce(new IServiceListener<CustVerify.Response>() {
            @Override
            public void onLoadSuccess(CustVerify.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    // Saving the number makes the next customer-list load on this screen open the
                    // detail screen directly.
                    SharedPreUtil.put(ElectricitySearchActivity.this, "ElectricitySearch.pickvalue", tvConsNo.getText().toString());
                    ActivityManger.openElectricityDetailActivity(ElectricitySearchActivity.this, tvConsNo.getText().toString(), consList);
                    finish();
                } else {
                    // Failed verification keeps the user on this screen with the entered values
                    // intact.
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }
            }

            @Override
            public void onLoadFailure(String msg) {
                closeDialog();
                showMessage(msg);
            }
        });
    }
}
