/*
 * Screen where the user files a fault repair. On data refresh it loads the user's customer numbers
 * into a one-level picker and an address tree into a three-level picker, and each picker opens
 * from a tap on a text field. The address picker writes the chosen code into addressCode and its
 * label into tvSimpleAddress. submit later reads that code together with the typed fields. submit
 * checks the fields in a fixed order and sends them through SaveMalfInfoService; when the reply
 * carries a work order number, it shows that number and closes the screen once the user confirms.
 */
package com.ls.runao.ui.business_hall;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.CheckDataUtils;
import com.selmenix.common.utils.ToastUtils;
import com.selmenix.common.widget.dialog.MessageWindow;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetConsListByUserId;
import com.ls.runao.bean.GetStandardCodeList;
import com.ls.runao.bean.QuerAddrList;
import com.ls.runao.bean.SaveMalfInfo;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.GetConsListByUserIdService;
import com.ls.runao.service.QuerAddrListService;
import com.ls.runao.service.SaveMalfInfoService;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障报修
 **/

public class MalfunctionRepairActivity extends MyBaseActivity{

    private ArrayList<GetStandardCodeList.Response.Data.Code> cardItem = new ArrayList<>();
    private TextView tvConsNo ;
    private TextView tvNums;
    private TextView tvSimpleAddress;
    private EditText etContactName;
    private EditText etMobile;
    private EditText etAddressDetail;
    private EditText etRemark;
    private Button btnSubmit;
    /**
     * Single-column picker over the customer numbers. It stays null until the customer list
     * request succeeds with at least one entry, and onClick checks for that null before showing
     * it.
     */
    private OptionsPickerView pvCustomOptions;

    /**
     * Code of the address chosen in the three-level picker. It is null until a pick is made, so
     * before that submit stops at the fault address check.
     */
    private String addressCode;

    /**
     * The whole address reply, kept even when its return code is not a success. The picker opens
     * only once isLoaded reports it ready.
     */
    private QuerAddrList.Response mAddressData = null;


    @Override
    public void beforeView() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_malfunction_repair);
        ((TextView)findViewById(R.id.tvTitle)).setText("故障报修");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConsNo = getView(R.id.tvConsNo);
        tvNums = getView(R.id.tvNums);
        tvSimpleAddress = getView(R.id.tvSimpleAddress);
        etContactName = getView(R.id.etContactName);
        etMobile = getView(R.id.etMobile);
        etAddressDetail = getView(R.id.etAddressDetail);
        etRemark = getView(R.id.etRemark);
        btnSubmit = getView(R.id.btnSubmit);


        // All three views go to this activity's onClick, which dispatches on the view id.
        tvConsNo.setOnClickListener(this);
        tvSimpleAddress.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the remark length out of 300, so typing "abc" gives 已输入3/300.
                // It only reports the length and does not cut the text.
                if(s != null && !TextUtils.isEmpty(s.toString())){
                    tvNums.setText("已输入"+s.toString().length()+"/300");
                }else{
                    tvNums.setText("已输入0/300");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });


    }

    @Override
    public void initData() {

    }

    @Override
    public void updateDatas() {
        // Both requests start together and each opens and closes the loading dialog itself;
        // neither uses the other's result.
        getConsListByUserIdService();
        querAddrListService();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConsNo:
                // Null here means the customer list never arrived or was empty, so there is
                // nothing to pick.
                if(pvCustomOptions == null){
                    ToastUtils.showToast("无用户信息");
                    return;
                }
                pvCustomOptions.show();
                break;
            case R.id.tvSimpleAddress:
                // The address reply must both exist and be loaded, because showPickerView reads
                // its level lists directly.
                if (mAddressData != null && mAddressData.isLoaded()) {
                    showPickerView();
                } else {
                    Toast.makeText(this, "Please waiting until the data is parsed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnSubmit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit(){
        // The request is filled from the current view values first, then each required field is
        // checked in turn. The first empty or bad field shows a toast and aborts, so a missing
        // customer number is reported before a missing contact name.
        SaveMalfInfo.Request request = new SaveMalfInfo.Request();
        request.setUserId(AppInfo.getUserId(this));
        request.setConsNo(tvConsNo.getText().toString());
        request.setContactName(etContactName.getText().toString());
        request.setContactPhone(etMobile.getText().toString());
        request.setMalfDetailAddr(etAddressDetail.getText().toString());
        request.setMalfAddr(addressCode);
        // The description is sent as typed and is not among the required fields.
        request.setMalfDescribe(etRemark.getText().toString());
        if(TextUtils.isEmpty(request.getConsNo())){
            ToastUtils.showToast("请选择用户");
            return;
        }
        if(TextUtils.isEmpty(request.getContactName())){
            ToastUtils.showToast("请输入联系人");
            return;
        }
        if(TextUtils.isEmpty(request.getContactPhone())){
            ToastUtils.showToast("请输入联系电话");
            return;
        }else{
            // A phone number that is not empty must also pass CheckDataUtils.checkPhone.
            if(!CheckDataUtils.checkPhone(request.getContactPhone())){
                ToastUtils.showToast("请输入正确的手机号码");
                return;
            }
        }

        // malfAddr is the code from the address picker, not typed text, so this check only passes
        // after a pick.
        if(TextUtils.isEmpty(request.getMalfAddr())){
            ToastUtils.showToast("请输入故障地址");
            return;
        }
        if(TextUtils.isEmpty(request.getMalfDetailAddr())){
            ToastUtils.showToast("请输入详细地址");
            return;
        }

        showDialog();
        SaveMalfInfoService service = new SaveMalfInfoService(this,request);
        service.exeuce(new IServiceListener<SaveMalfInfo.Response>() {
            @Override
            public void onLoadSuccess(SaveMalfInfo.Response response) {
                closeDialog();
                // Only a success reply with a non-empty work order number shows the confirmation,
                // and pressing ok on it ends the screen. A failure reply shows the server's
                // message and keeps the form as filled.
                if(BaseResponse.Judge.isRtnSuccess(response)){
                    SaveMalfInfo.Response.Data data = response.getRtnData();
                    if(data != null && !TextUtils.isEmpty(data.getAppNo())){
                        showMessage("提交成功，工单编号：" + data.getAppNo(), new MessageWindow.NoticeListener() {
                            @Override
                            public void ok() {
                                finish();
                            }
                        });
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

    /**
     * Fetches the address tree. initAddressData runs only for a success reply, while mAddressData
     * is set either way, so isLoaded is what decides whether the picker may open.
     */
    private void querAddrListService(){
        showDialog();
        QuerAddrList.Request request = new QuerAddrList.Request();
        QuerAddrListService service = new QuerAddrListService(this, request);
        service.exeuce(new IServiceListener<QuerAddrList.Response>() {
            @Override
            public void onLoadSuccess(QuerAddrList.Response response) {
                mAddressData = response;
                if(BaseResponse.Judge.isRtnSuccess(response)){
                    response.initAddressData();
                    closeDialog();
                } else {
                    closeDialog();
                }
            }
            @Override
            public void onLoadFailure(String message) {
                closeDialog();
            }
        });
    }

    private void showPickerView() {// 弹出选择器
        // The soft keyboard is hidden first so it does not cover the picker.
        InputMethodManager imm = (InputMethodManager) getSystemService(MalfunctionRepairActivity.this.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(tvSimpleAddress.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) { //返回的分别是三个级别的选中位置
                if (mAddressData != null) {
                    // The three indices are positions in the three lists passed to setPicker
                    // below, and the same reply object turns them back into a code and a label.
                    addressCode = mAddressData.getAddressCode(options1,options2,options3);

                    tvSimpleAddress.setText(mAddressData.getAddressText(options1,options2,options3));
                }
            }
        })
                .setTitleText("故障地址")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Level one is the reply's data list; levels two and three are its prepared sub-lists.
        pvOptions.setPicker(mAddressData.getRtnData(), mAddressData.getOptions2Items(), mAddressData.getOptions3Items());//三级选择器
        pvOptions.show();
    }

    private List<GetConsListByUserId.Response.Data> consList = null;
    /**
     * Loads the user's customer numbers. On a non-empty success reply the first number is shown as
     * the default and the picker is built over the whole list, so submit has a customer number
     * even without a pick.
     */
    private void getConsListByUserIdService(){
        showDialog();
        GetConsListByUserId.Request request = new GetConsListByUserId.Request();
        request.setUserId(AppInfo.getUserId(this));
        GetConsListByUserIdService service = new GetConsListByUserIdService(this,request);
        service.exeuce(new IServiceListener<GetConsListByUserId.Response>() {
            @Override
            public void onLoadSuccess(GetConsListByUserId.Response response) {
                closeDialog();
                if(BaseResponse.Judge.isRtnSuccess(response)){
                    consList = response.getRtnData();
                    if(consList != null && consList.size() > 0) {
                        tvConsNo.setText(consList.get(0).getConsNo());
                        pvCustomOptions = createPicker(consList, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // options1 indexes consList, the same list the picker was built
                                // from.
                                tvConsNo.setText(consList.get(options1).getPickerViewText());
                            }
                        });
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
}
