/*
 * Checks that the user may see an account's balance, then opens ElectricityBalance2Activity.
 * updateDatas builds a two-entry verification-method picker and loads the user's accounts into an
 * account picker. When an account is saved under "ElectricityBalance.pickvalue" and the intent has
 * no "params" extra, it stores that account, sets the money flag and opens the second screen,
 * finishing this one without verification. Otherwise search sends the shown account with a query
 * password (mode "01") or an SMS code (mode "02") that sendYZM must have requested first. A
 * successful verification stores the same values and opens the second screen.
 */
package com.ls.runao.ui.my;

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

public class ElectricityBalanceActivity extends MyBaseActivity {


    private LinearLayout llPwd, llYZM;
    private ImageView ivViewPwd;
    private TextView tvConsNo, tvVertify, tvSendYZM, tvYZMTip;
    private EditText etPwd, etYZM;
    private Button btnSearch;
    private OptionsPickerView pvCustomOptions, pvVertifyCodeOptions;
    /**
     * Countdown for the send-code view, made in updateDatas and started after each successful
     * send.
     */
    private TimeCount time;
    /**
     * Code id from the last send reply, kept only when that reply carries data.
     */
    private String veryCodeId;


    @Override
    public void beforeView() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_electricity_balance);
        ((TextView)findViewById(R.id.tvTitle)).setText("电费余额");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvTitleRight = findViewById(R.id.tvTitleRight);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("月度账单");
        tvTitleRight.setOnClickListener(this);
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
        // INVISIBLE rather than GONE keeps the tip's space, so showing it after a send does not
        // shift the layout.
        tvYZMTip.setVisibility(View.INVISIBLE);

    }

    @Override
    public void initData() {

    }
    @Override
    public void updateDatas() {
        // The countdown must exist before any send, because sendYZM's success handler starts it.
        time = new TimeCount(tvSendYZM,60000,1000);
        getVertifyCode();
        getConsListByUserIdService();
    }

    /**
     * 获取当前用户下所有户号
     */
    private void getConsListByUserIdService() {
        showDialog();
        GetConsListByUserId.Request request = new GetConsListByUserId.Request();
        request.setUserId(AppInfo.getUserId(this));
        new GetConsListByUserIdService(this, request).exeuce(new IServiceListener<GetConsListByUserId.Response>() {
            @Override
            public void onLoadSuccess(GetConsListByUserId.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)){
                    consList = response.getRtnData();
                    //初始化控件
                    if (consList!=null&&consList.size()>0){
                        pvCustomOptions = createPicker(consList, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // Only the label and currPickUser change here; the choice is saved
                                // to preferences only after a successful search.
                                String pickerViewText = consList.get(options1).getPickerViewText();
                                tvConsNo.setText(pickerViewText);
                                currPickUser = consList.get(options1);
                            }
                        });
                        String pvalue = SharedPreUtil.get(ElectricityBalanceActivity.this,"ElectricityBalance.pickvalue");
                        // The "params" extra names an account to preselect; when present, it wins
                        // over the saved pick and verification is not skipped.
                        String params = getIntent().getStringExtra("params");
                        if (!TextUtils.isEmpty(pvalue)&&TextUtils.isEmpty(params)){
                            // The loop does not stop at a match, so with numbers equal ignoring
                            // case the last one becomes currPickUser. The label gets the saved
                            // text even when nothing matches, and currPickUser then stays null.
                            for (int i=0;i<consList.size();i++){
                                GetConsListByUserId.Response.Data data = consList.get(i);
                                if (pvalue.equalsIgnoreCase(data.getConsNo())){
                                    pvCustomOptions.setSelectOptions(i);
                                    currPickUser = data;
                                }
                            }
                            tvConsNo.setText(pvalue);
                            // setCloseMoney gets false and then true, so it ends true as the
                            // second screen opens; the same pair runs after a successful search.
                            AppInfo.setCloseMoney(ElectricityBalanceActivity.this,false);
                            SharedPreUtil.put(ElectricityBalanceActivity.this,"searchConsNo",tvConsNo.getText().toString());
                            SharedPreUtil.put(ElectricityBalanceActivity.this,"vertifyCustNo",pvalue);
                            AppInfo.setCloseMoney(ElectricityBalanceActivity.this,true);
                            ActivityManger.openElectricityBalance2Activity(ElectricityBalanceActivity.this);
                            finish();
                        }else if (!TextUtils.isEmpty(params)){
                            // If no account matches params, currPickUser stays null and tvConsNo
                            // keeps its text, so sendYZM falls back to AppInfo's phone.
                            for (int i=0;i<consList.size();i++){
                                GetConsListByUserId.Response.Data data = consList.get(i);
                                if (params.equalsIgnoreCase(data.getConsNo())){
                                    currPickUser = data;
                                    pvCustomOptions.setSelectOptions(i);
                                    tvConsNo.setText(params);
                                }
                            }
                        }
                        else{
                            // Default: the first account is selected, and nothing is written to
                            // preferences.
                            currPickUser = consList.get(0);
                            pvCustomOptions.setSelectOptions(0);
                            tvConsNo.setText(consList.get(0).getConsNo());
                        }
                    }
                }else{
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }
            }

            @Override
            public void onLoadFailure(String message) {
                closeDialog();
                showMessage(message);
            }
        });
    }
    //查询验证方式
    private void getVertifyCode() {
        // The methods are built here, not fetched; each call replaces the list and resets the
        // choice to password mode, showing its input and hiding the SMS row.
        vertifyCodes = new ArrayList<>();
        vertifyCodes.add(new GetStandardCodeList.Response.Data.Code("查询密码","01"));
        vertifyCodes.add(new GetStandardCodeList.Response.Data.Code("短信验证码","02"));
        tvVertify.setText(vertifyCodes.get(0).getPickerViewText());
        currentVertifyType = vertifyCodes.get(0);
        llPwd.setVisibility(View.VISIBLE);
        llYZM.setVisibility(View.GONE);
        pvVertifyCodeOptions = createPicker(vertifyCodes, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                currentVertifyType = vertifyCodes.get(options1);
                // The chosen code value decides which input row shows; the label then follows.
                if (TextUtils.equals(currentVertifyType.getCodeValue(),"01")){
                    llPwd.setVisibility(View.VISIBLE);
                    llYZM.setVisibility(View.GONE);
                }else if (TextUtils.equals(currentVertifyType.getCodeValue(),"02")){
                    llPwd.setVisibility(View.GONE);
                    llYZM.setVisibility(View.VISIBLE);
                }
                tvVertify.setText(currentVertifyType.getPickerViewText());
            }
        });
    }
    /**
     * Rows of the verification picker in the order built in getVertifyCode; options1 indexes this
     * list.
     */
    private ArrayList<GetStandardCodeList.Response.Data.Code> vertifyCodes=null;
    private GetStandardCodeList.Response.Data.Code currentVertifyType=null;
    private List<GetConsListByUserId.Response.Data> consList=null;
    /**
     * Account chosen in the picker or preselected; sendYZM reads its phone number.
     */
    private GetConsListByUserId.Response.Data currPickUser;
    /**
     * True only after a successful send. Every failed send resets it, and
     * search refuses SMS mode while it is false.
     */
    private boolean isSendYZM = false;
    @Override
    public void onClick(View v) {
        // The title button opens the monthly bill screen directly, with no verification step.
        switch (v.getId()){
            case R.id.tvConsNo:
                if (pvCustomOptions==null){
                    ToastUtils.showToast("无用户信息");
                }else{
                    pvCustomOptions.show();
                }
                break;
            case R.id.tvVertify:
                if (pvVertifyCodeOptions!=null)
                    pvVertifyCodeOptions.show();
                break;
            case R.id.btnSearch:
                search();
                break;
            case R.id.tvSendYZM:
                sendYZM();
                break;
            case R.id.ivViewPwd:
                EditTextUtil.showPwd(etPwd,ivViewPwd);
                break;
            case R.id.tvTitleRight:
                ActivityManger.openBillSearchActivity(this);
                break;
        }
    }
    private void search() {
        CustVerify.Request request = new CustVerify.Request();
        // The account number comes from the label, so it is whatever preselection or the picker
        // last wrote there.
        request.setConsNo(String.valueOf(tvConsNo.getText()));
        request.setVerifyMode(currentVertifyType.getCodeValue());
        if (TextUtils.isEmpty(request.getVerifyMode())){
            ToastUtils.showToast("请选择验证方式");
            return;
        }
        // Each mode reads only its own input, so a typed password is ignored in SMS mode and the
        // reverse. In SMS mode the unsent-code check comes before the empty-code check, so that
        // message shows first.
        if (TextUtils.equals(request.getVerifyMode(),"01")){
            request.setCode(etPwd.getText().toString());
            if (TextUtils.isEmpty(request.getCode())){
                ToastUtils.showToast("请输入查询密码");
                return;
            }
        }else if (TextUtils.equals(request.getVerifyMode(),"02")){
            request.setCode(etYZM.getText().toString());
            if (!isSendYZM){
                ToastUtils.showToast("请先获取短信验证码");
                return;
            }
            if (TextUtils.isEmpty(request.getCode())){
                ToastUtils.showToast("请输入短信验证码");
                return;
            }
        }
        new CustVerifyService(this,request).exeuce(new IServiceListener<CustVerify.Response>() {
            @Override
            public void onLoadSuccess(CustVerify.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)){
                    AppInfo.setCloseMoney(ElectricityBalanceActivity.this,false);
                    // The label text, the verified account, goes to all three keys, so the second
                    // screen and later visits start from it.
                    SharedPreUtil.put(ElectricityBalanceActivity.this,"searchConsNo",tvConsNo.getText().toString());
                    SharedPreUtil.put(ElectricityBalanceActivity.this,"vertifyCustNo",request.getConsNo());
                    SharedPreUtil.put(ElectricityBalanceActivity.this,"ElectricityBalance.pickvalue",tvConsNo.getText().toString());
                    AppInfo.setCloseMoney(ElectricityBalanceActivity.this,true);
                    ActivityManger.openElectricityBalance2Activity(ElectricityBalanceActivity.this);
                    finish();
                }else{
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }
            }

            @Override
            public void onLoadFailure(String message) {
                closeDialog();
                showMessage(message);
            }
        });


    }
    private void sendYZM(){
        GetVeryCode.Request request = new GetVeryCode.Request();
        // Prefers the selected account's phone and falls back to AppInfo's customer phone when
        // none is selected.
        if (currPickUser!=null){
            request.setPhoneNo(currPickUser.getPhone());
        }else{
            request.setPhoneNo(AppInfo.getCustPhone(this));
        }
        request.setType("02");
        showDialog();
        new GetVeryCodeService(this,request).exeuce(new IServiceListener<GetVeryCode.Response>() {
            @Override
            public void onLoadSuccess(GetVeryCode.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)){
                    // veryCodeId is set only when data comes back; the flag, the tip and the
                    // countdown follow any successful response.
                    if (response.getRtnData()!=null){
                        veryCodeId = response.getRtnData().getVeryCodeId();
                    }
                    isSendYZM = true;
                    tvYZMTip.setVisibility(View.VISIBLE);
                    // The masked number shown comes from the request, via
                    // DataUtils.getSecurityPhone, not from the reply.
                    tvYZMTip.setText("已发送验证码至客户联系人手机号"+DataUtils.getSecurityPhone(request.getPhoneNo()));
                    ToastUtils.showToast("发送成功");
                    time.start();
                }else{
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                    isSendYZM = false;
                    tvYZMTip.setVisibility(View.INVISIBLE);
                    tvYZMTip.setText("");
                }
            }

            @Override
            public void onLoadFailure(String message) {
                // A transport failure clears the same state as a failed return code.
                closeDialog();
                showMessage(message);
                isSendYZM = false;
                tvYZMTip.setVisibility(View.INVISIBLE);
                tvYZMTip.setText("");
            }
        });


    }
}
