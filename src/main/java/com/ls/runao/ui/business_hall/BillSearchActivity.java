/*
 * Lets a signed-in user pick one of their account numbers and a verification mode, then checks
 * them with the server before opening the monthly bill detail screen. updateDatas creates the
 * countdown, builds the mode picker and asks the server for the user's account list. The account
 * picker exists only once that list arrives, so onClick has to cope with it being null. search
 * reads tvConsNo, currentVertifyType and the password or YZM field, validates them and sends a
 * CustVerify request. sendYZM asks for an SMS code for the stored phone and sets isSendYZM, which
 * search requires in mode "02".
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

public class BillSearchActivity extends MyBaseActivity {

    private TextView tvConsNo;
    private TextView tvVertify;
    private EditText etPwd;
    private Button btnSearch;
    private TextView tvSendYZM;
    private TextView tvYZMTip;
    /**
     * Stays null until the account list loads with at least one entry, and onClick checks for that
     * before showing it.
     */
    private OptionsPickerView pvCustomOptions;
    private OptionsPickerView pvVertifyCodeOptions;
    /**
     * Filled by getVertifyCode; the index the picker reports maps straight into this list.
     */
    private ArrayList<GetStandardCodeList.Response.Data.Code> vertifyCodes = null;
    /**
     * search reads its code without a null check, so it must be set before the search button is
     * used; getVertifyCode sets it to the first mode.
     */
    private GetStandardCodeList.Response.Data.Code currentVertifyType = null;
    private EditText etYZM;
    private LinearLayout llPwd;
    private LinearLayout llYZM;
    private ImageView ivViewPwd;
    /**
     * Created in updateDatas on tvSendYZM, and started by sendYZM only after a successful send.
     */
    private TimeCount time;
    /**
     * Set from the SMS send reply, and only when that reply carries data.
     */
    private String veryCodeId;
    /**
     * Account list from the server, passed on whole to the bill detail screen.
     */
    private List<GetConsListByUserId.Response.Data> consList = null;
    private boolean isSendYZM = false;

    @Override
    public void beforeView() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_bill_search);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("月度账单");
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
        // Runs 60 * 1000 = 60 000 ms in ticks of 1000 ms; it must exist before sendYZM can call
        // start on it.
        time = new TimeCount(tvSendYZM, 60 * 1000, 1000);
        // The mode picker is set up at once, while the account list arrives later through its
        // callback.
        getVertifyCode();
        getConsListByUserIdService();
    }


    private void getConsListByUserIdService() {
        // The dialog is closed on both the success and the failure path.
        showDialog();
        GetConsListByUserId.Request request = new GetConsListByUserId.Request();
        request.setUserId(AppInfo.getUserId(this));
        new GetConsListByUserIdService(this, request).exeuce(new IServiceListener<GetConsListByUserId.Response>() {
            @Override
            public void onLoadSuccess(GetConsListByUserId.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    // A null or empty list leaves tvConsNo unchanged and the picker null, so
                    // tapping the field only shows a toast.
                    consList = response.getRtnData();
                    if (consList != null) {
                        if (consList.size() > 0) {
                            // Preselects the first account, so search has a number even if the
                            // picker is never opened.
                            tvConsNo.setText(consList.get(0).getConsNo());
                            pvCustomOptions = createPicker(consList, new OnOptionsSelectListener() {

                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    // options1 is the picked row's index in consList.
                                    tvConsNo.setText(consList.get(options1).getPickerViewText());
                                }
                            });
                        }
                    }
                } else {
                    showMessage("用户编号集合无法加载，" + BaseResponse.Judge.getRtnMsg(response));
                }

            }

            @Override
            public void onLoadFailure(String errorMsg) {
                closeDialog();
                showMessage(errorMsg);
            }
        });
    }

    private void getVertifyCode() {
        // Only one mode, code "01", is listed, so the password row is shown and the YZM row hidden
        // from the start.
        vertifyCodes = new ArrayList<>();
        vertifyCodes.add(new GetStandardCodeList.Response.Data.Code("查询密码", "01"));
        tvVertify.setText(vertifyCodes.get(0).getPickerViewText());
        currentVertifyType = vertifyCodes.get(0);
        llPwd.setVisibility(View.VISIBLE);
        llYZM.setVisibility(View.GONE);

        pvVertifyCodeOptions = createPicker(vertifyCodes, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentVertifyType = vertifyCodes.get(options1);
                // The mode code decides which input row is visible; a code other than "01" or "02"
                // leaves both rows as they were.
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
            case R.id.tvConsNo:
                if (pvCustomOptions == null) {
                    ToastUtils.showToast("无用户信息");
                    return;
                }
                pvCustomOptions.show();
                break;
            case R.id.btnSearch:
                search();
                break;
            case R.id.tvSendYZM:
                sendYZM();
                break;
            case R.id.ivViewPwd:
                EditTextUtil.showPwd(etPwd, ivViewPwd);
                break;
        }
    }

    private void search() {

        CustVerify.Request request = new CustVerify.Request();
        // The number is whatever text the picker or the first-account preset last wrote into the
        // field.
        request.setConsNo(String.valueOf(tvConsNo.getText()));
        request.setVerifyMode(currentVertifyType.getCodeValue());
        if (TextUtils.isEmpty(request.getConsNo())) {
            ToastUtils.showToast("请选择用户编号");
            return;
        }
        if (TextUtils.isEmpty(request.getVerifyMode())) {
            ToastUtils.showToast("请选择验证方式");
            return;
        }
        // In mode "01" the code sent is the password, in mode "02" it is the SMS code, and any
        // other mode sends no code.
        if (TextUtils.equals(request.getVerifyMode(), "01")) {
            request.setCode(etPwd.getText().toString());
            if (TextUtils.isEmpty(etPwd.getText().toString())) {
                ToastUtils.showToast("请输入查询密码");
                return;
            }
        } else if (TextUtils.equals(request.getVerifyMode(), "02")) {
            request.setCode(etYZM.getText().toString());
            // isSendYZM becomes true only after a successful send, and
            // any failed send clears it. So SMS mode is refused until a code has actually been
            // issued.
            if (!isSendYZM) {
                ToastUtils.showToast("请先获取短信验证码");
                return;
            }
            // This check runs after the sent check, so a user who never requested a code sees that
            // toast first.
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
                    // The number shown on screen and the full consList are both passed on.
                    ActivityManger.openBillMonthDetailActivity(BillSearchActivity.this, tvConsNo.getText().toString(), consList);
                } else {
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }
            }

            @Override
            public void onLoadFailure(String errorMsg) {
                closeDialog();
                showMessage(errorMsg);
            }
        });
    }

    private void sendYZM() {

        // Without a stored phone no request is made and the sent state is left untouched.
        if (TextUtils.isEmpty(AppInfo.getCustPhone(this))) {
            ToastUtils.showToast("请先绑定手机号码");
            return;
        }
        // Declared final so the callback can read the phone number for the masked tip.
        final GetVeryCode.Request request = new GetVeryCode.Request();
        request.setPhoneNo(AppInfo.getCustPhone(this));
        request.setType("02");
        showDialog();
        new GetVeryCodeService(this, request).exeuce(new IServiceListener<GetVeryCode.Response>() {
            @Override
            public void onLoadSuccess(GetVeryCode.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    // veryCodeId changes only when data comes back. The sent flag, the tip and
                    // the countdown below follow any successful reply.
                    if (response.getRtnData() != null) {
                        veryCodeId = response.getRtnData().getVeryCodeId();
                    }
                    isSendYZM = true;
                    tvYZMTip.setVisibility(View.VISIBLE);
                    tvYZMTip.setText("已发送验证码至客户联系人手机号" + DataUtils.getSecurityPhone(request.getPhoneNo()));
                    ToastUtils.showToast("发送成功");
                    // Starts the countdown on tvSendYZM.
                    time.start();
                } else {
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                    // A rejected send clears the flag, so an earlier successful send no longer
                    // lets search through.
                    isSendYZM = false;
                    tvYZMTip.setVisibility(View.INVISIBLE);
                    tvYZMTip.setText("");
                }
            }

            @Override
            public void onLoadFailure(String errorMsg) {
                // A network failure resets the same state as a rejected reply.
                tvYZMTip.setVisibility(View.INVISIBLE);
                tvYZMTip.setText("");
                isSendYZM = false;
                closeDialog();
                showMessage(errorMsg);
            }
        });
    }




}
