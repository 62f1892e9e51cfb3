/*
 * Collects and submits a new electricity application: customer name, an address picked from a
 * three-level picker plus free-text detail, one of two fixed business types, capacity, contact
 * name and phone. updateDatas builds the business-type picker and starts the async address load.
 * The address picker opens only once that data reports it is loaded. submit copies every field
 * into one request, checks them in form order and then calls the service behind a progress dialog.
 * A reply carrying an application number is shown to the user, and confirming it closes the
 * screen.
 */
package com.ls.runao.ui.business_hall;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.ls.runao.bean.GetStandardCodeList;
import com.ls.runao.bean.OnLineOpen;
import com.ls.runao.bean.QuerAddrList;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.OnLineOpenService;
import com.ls.runao.service.QuerAddrListService;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.ArrayList;

/**
 * 用电申请
 */

public class ApplyElectricityActivity extends MyBaseActivity {

    private TextView tvSimpleAddress;                   // 用电地址
    private EditText etAddressDetail;                   // 详细地址
    private TextView tvBusinessType;                    // 业务类型
    private EditText etCap;                             // 报装容量
    private EditText etContactName;                     // 联系人
    private EditText etMobile;                          // 联系电话
    private EditText etConsName;                        // 用户名称
    private Button btnSubmit;                           // 按钮提交

    /**
     * Null until an address is picked in showPickerView; submit treats null or empty as no address
     * chosen.
     */
    private String addressCode;                         // 根据地址选择器得到的地址编号
    /**
     * Null until a business type is picked, so no business type is copied into the request before
     * then.
     */
    private GetStandardCodeList.Response.Data.Code currentCode;
    /**
     * Backs the business-type picker; the picker's selected index is used directly as an index
     * into this list.
     */
    private ArrayList<GetStandardCodeList.Response.Data.Code> mCodeList = new ArrayList<>();
    private OptionsPickerView pvCustomOptions;          // 业务类型选择器
    /**
     * Set by querAddrListService on any reply, including a failed one, so readiness is judged by
     * isLoaded() and not by null alone.
     */
    private QuerAddrList.Response mAddressData = null;  // 地址数据
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    @Override
    public void beforeView() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_apply_electricity);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("用电申请");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit = getView(R.id.btnSubmit);
        etConsName = getView(R.id.etConsName);
        etAddressDetail = getView(R.id.etAddressDetail);
        etCap = getView(R.id.etCap);
        etContactName = getView(R.id.etContactName);
        etMobile = getView(R.id.etMobile);
        tvSimpleAddress = getView(R.id.tvSimpleAddress);
        tvBusinessType = getView(R.id.tvBusinessType);
        btnSubmit.setOnClickListener(this);
        tvSimpleAddress.setOnClickListener(this);
        tvBusinessType.setOnClickListener(this);
    }

    /**
     * Builds the request from the current field values first, then checks it. The first empty
     * field shows its prompt and returns without a network call. The order is name, address,
     * detail, type, capacity, contact, phone, and then the phone format.
     */
    private void submit() {
        OnLineOpen.Request request = new OnLineOpen.Request();
        request.setUserId(AppInfo.getUserId(ApplyElectricityActivity.this));
        request.setName(etConsName.getText().toString());
        request.setElecAddr(addressCode);
        request.setDetailAddr(etAddressDetail.getText().toString());
        // Sends the chosen code's value, e.g. 0101 when 低压居民新装 was picked.
        if (currentCode != null) {
            request.setBusType(currentCode.getCodeValue());
        }
        request.setApplyCap(etCap.getText().toString());
        request.setContactName(etContactName.getText().toString());
        request.setContactPhone(etMobile.getText().toString());
        if (TextUtils.isEmpty(request.getName())) {
            ToastUtils.showToast("请输入用户名称");
            return;
        }
        if (TextUtils.isEmpty(request.getElecAddr())) {
            ToastUtils.showToast("请选择用电地址");
            return;
        }
        if (TextUtils.isEmpty(request.getDetailAddr())) {
            ToastUtils.showToast("请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(request.getBusType())) {
            ToastUtils.showToast("请选择业务类型");
            return;
        }
        if (TextUtils.isEmpty(request.getApplyCap())) {
            ToastUtils.showToast("请输入报装容量");
            return;
        }
        if (TextUtils.isEmpty(request.getContactName())) {
            ToastUtils.showToast("请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(request.getContactPhone())) {
            ToastUtils.showToast("请输入联系电话");
            return;
        }
        // A non-empty phone number must still pass CheckDataUtils.checkPhone; the prompt asks for
        // a mobile number.
        if (!CheckDataUtils.checkPhone(request.getContactPhone())) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        // The dialog opens only after every check passes, and both service callbacks close it.
        showDialog();
        new OnLineOpenService(ApplyElectricityActivity.this, request).exeuce(new IServiceListener<OnLineOpen.Response>() {
            @Override
            public void onLoadSuccess(OnLineOpen.Response response) {
                closeDialog();
                // Success needs both a successful return code and a non-empty application number.
                // Otherwise the server message is shown and the form stays open, so the user can
                // resubmit.
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    OnLineOpen.Response.Data rtnData = response.getRtnData();
                    if (rtnData != null && !TextUtils.isEmpty(rtnData.getAppNo())) {
                        // The activity finishes only after the user confirms this message.
                        showMessage("用电申请提交成功，申请编号：" + rtnData.getAppNo(), new MessageWindow.NoticeListener() {
                            @Override
                            public void ok() {
                                ApplyElectricityActivity.this.finish();
                            }
                        });
                    } else {
                        showMessage(BaseResponse.Judge.getRtnMsg(response));
                    }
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

    /**
     * Fetches the address tree with an empty request. On success the response prepares its own
     * picker data through initAddressData. On a network failure mAddressData stays as it was, so
     * tapping the address field keeps showing the wait toast.
     */
    private void querAddrListService() {
        showDialog();
        final QuerAddrList.Request request = new QuerAddrList.Request();
        new QuerAddrListService(ApplyElectricityActivity.this, request).exeuce(new IServiceListener<QuerAddrList.Response>() {
            @Override
            public void onLoadSuccess(QuerAddrList.Response response) {
                // Stored before the return code is checked, so a failed reply is kept too;
                // isLoaded() in onClick tells the two cases apart.
                mAddressData = response;
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    response.initAddressData();
                    closeDialog();
                } else {
                    closeDialog();
                    showMessage("用电地区无法加载，" + BaseResponse.Judge.getRtnMsg(response));
                }
            }

            @Override
            public void onLoadFailure(String errorMsg) {
                closeDialog();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * The business-type picker is built synchronously, while the address list arrives later
     * through its callback.
     */
    @Override
    public void updateDatas() {
        initBusinessData();
        querAddrListService();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.tvBusinessType:
                showBusinessType();
                break;
            case R.id.tvSimpleAddress:
                // Covers a tap before the load finishes and a tap after a failed load.
                if (mAddressData == null || !mAddressData.isLoaded()) {
                    Toast.makeText(ApplyElectricityActivity.this, "请等待数据加载", Toast.LENGTH_SHORT).show();
                    return;
                }
                showPickerView();
                break;
        }
    }

    /**
     * Relies on pvCustomOptions having been created by initBusinessData during updateDatas.
     */
    private void showBusinessType() {
        pvCustomOptions.show();
    }

    /**
     * Two fixed business types. Their codes are sent as the business type.
     */
    private void initBusinessData() {
        // Clearing first keeps repeated calls from duplicating the two entries.
        mCodeList.clear();
        mCodeList.add(new GetStandardCodeList.Response.Data.Code("低压居民新装", "0101"));
        mCodeList.add(new GetStandardCodeList.Response.Data.Code("高压新装", "0103"));

        pvCustomOptions = createPicker(mCodeList, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the picked row. Picking the second row, for example, stores 高压新装, so
                // 0103 is sent as the business type.
                currentCode = mCodeList.get(options1);
                tvBusinessType.setText(mCodeList.get(options1).getPickerViewText());
            }
        });
    }

    /**
     * 展示地址选择器
     */
    private void showPickerView() {
        // Hides the soft keyboard, which may still be open from an EditText, before the picker
        // appears.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(tvSimpleAddress.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // A new picker is built on every tap, from the current mAddressData.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(ApplyElectricityActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (mAddressData != null) {
                    // The code that is sent and the text that is shown both come from the same
                    // three indices, so the two stay consistent.
                    addressCode = mAddressData.getAddressCode(options1, option2, options3);
                    tvSimpleAddress.setText(mAddressData.getAddressText(options1, option2, options3));
                }
            }
        })
                .setTitleText("用电地址")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // Top level from getRtnData, second level per top entry, third level per second-level
        // entry.
        pvOptions.setPicker(mAddressData.getRtnData(), mAddressData.getOptions2Items(), mAddressData.getOptions3Items());//三级选择器
        pvOptions.show();
    }
}
