/*
 * Lets the signed-in user pick one of their electricity accounts, see its holder, address and
 * available balance, and then either pay selected arrears or prepay a typed amount through Alipay
 * or WeChat. updateDatas sets up the WeChat receivers and the pay-type picker, then loads the
 * account list. Choosing an account runs gainElecAcctConsService, which chains into
 * arrearBillService, and that refills the arrears list shared with BalAmtAdapter. updateAmt and
 * the prepay watcher keep mActuralAmtNumDouble, the sum pay() submits. pay() creates an order,
 * keeps its orderNo and starts a payment. The result comes back through WeChatBroadCastReceiver or
 * mHandler, which either reload the account or cancel that same order.
 */
package com.ls.runao.ui.business_hall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.ArithUtils;
import com.selmenix.common.utils.LogUtil;
import com.selmenix.common.utils.SharedPreUtil;
import com.selmenix.common.utils.ToastUtils;
import com.selmenix.common.widget.dialog.MessageWindow;
import com.selmenix.common.widget.listview.MyAdapter;
import com.selmenix.common.widget.listview.ViewHolder;
import com.ls.runao.R;
import com.ls.runao.bean.AliPayAppPay;
import com.ls.runao.bean.ArrearBill;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.Cancel;
import com.ls.runao.bean.GainElecAcctCons;
import com.ls.runao.bean.GetConsListByUserId;
import com.ls.runao.bean.GetStandardCodeList;
import com.ls.runao.bean.SubmitOrder;
import com.ls.runao.bean.WechatAppPay;
import com.ls.runao.common.AppInfo;
import com.ls.runao.common.alipay.AuthResult;
import com.ls.runao.common.alipay.PayResult;
import com.ls.runao.service.AliPayService;
import com.ls.runao.service.ArrearBillService;
import com.ls.runao.service.CancelOrderService;
import com.ls.runao.service.GainElecAcctConsService;
import com.ls.runao.service.GetConsListByUserIdService;
import com.ls.runao.service.SubmitService;
import com.ls.runao.service.WechartPayService;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.MyBaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnCheckedChangeListener for the four quick prepay amount boxes, which
 * onCheckedChanged makes behave like one radio group.
 */
public class PayElecChargeActivity extends MyBaseActivity implements CompoundButton.OnCheckedChangeListener {


    private TextView tvConsNo;
    private TextView tvAddConsNo;
    private TextView tvPayType;
    private TextView tvConsName;
    private TextView tvElectAddress;
    private TextView tvBalAmt;
    private LinearLayout llContent;
    private TextView tvMoney;
    private TextView tvPay;
    private RadioGroup rgService;
    private RadioButton rbPay;
    private RadioButton rbStore;
    private ListView listView;
    private CheckBox checkbox;
    private CheckBox cbAll;
    private LinearLayout llStore;
    private EditText etStoreNum;
    private LinearLayout ll4;
    private CheckBox cb50;
    private CheckBox cb100;
    private CheckBox cb150;
    private CheckBox cb200;

    private BalAmtAdapter amtAdapter;

    /**
     * Handed to BalAmtAdapter in initView as its data. It is only cleared and refilled, never
     * replaced, and updateAmt compares its size with the ticked count to drive the select-all box.
     */
    private List<ArrearBill.Response.Data> rcvblDetList = new ArrayList<ArrearBill.Response.Data>();
    /**
     * Null until the account list loads. The account picker's selection index is looked up in this
     * list, so both are rebuilt together on each successful load.
     */
    private List<GetConsListByUserId.Response.Data> consList = null;

    /**
     * 选择器控件
     */
    private OptionsPickerView pvCustomOptions, pvPayTypeCodeOptions;
    /**
     * Built by getPayTypeCodes with code "01" for Alipay and "02" for WeChat. pay() dispatches on
     * exactly these two code values.
     */
    private ArrayList<GetStandardCodeList.Response.Data.Code> payTypeCodes = null;
    /**
     * Starts as the WeChat entry and changes only through the pay-type picker. Its code becomes
     * the order's channel number.
     */
    private GetStandardCodeList.Response.Data.Code currentPayType = null;
    private IWXAPI wechatApi;//微信支付API
    /**
     * Written by pay() when the server creates an order, then read by both launch methods and by
     * cancleOrder. A later order overwrites it.
     */
    private String orderNo;
    /**
     * Prefixed with the user id so that each user on the device remembers their own last chosen
     * account number.
     */
    private String sp_key = "";//本地保存的key
    /**
     * 余额，以及结算金额
     */
    private double mBalAmtDouble = 0;
    /**
     * Sum of the ticked arrears, recomputed from zero on every updateAmt call.
     */
    private double mAmtDouble = 0;
    private double mActuralAmtNumDouble = 0;//实际需要结算的金额

    @Override
    public void beforeView() {

    }

    @Override
    public void initView() {
        // Inflates the layout and binds every view that the later methods read. All listeners are
        // attached here, before any data arrives.
        setContentView(R.layout.activity_pay_elec_charge);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("电费缴纳");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvTitleRight = findViewById(R.id.tvTitleRight);
        tvTitleRight.setText("切换用户");
        tvTitleRight.setVisibility(View.VISIBLE);
        // The title's right text opens the account picker, which exists only after the account
        // list has loaded.
        tvTitleRight.setOnClickListener(this);
        llContent = getView(R.id.llContent);
        tvConsNo = getView(R.id.tvConsNo);
        tvAddConsNo = getView(R.id.tvAddConsNo);
        tvConsName = getView(R.id.tvConsName);
        tvElectAddress = getView(R.id.tvElectAddress);
        tvBalAmt = getView(R.id.tvBalAmt);
        tvMoney = getView(R.id.tvMoney);
        tvPay = getView(R.id.tvPay);
        rgService = getView(R.id.rgService);
        rbPay = getView(R.id.rbPay);
        rbStore = getView(R.id.rbStore);
        listView = getView(R.id.listView);
        checkbox = getView(R.id.checkbox);
        cbAll = getView(R.id.cbAll);
        llStore = getView(R.id.llStore);
        etStoreNum = getView(R.id.etStoreNum);
        ll4 = getView(R.id.ll4);
        tvPayType = getView(R.id.tvPayType);
        cb50 = getView(R.id.cb50);
        cb100 = getView(R.id.cb100);
        cb150 = getView(R.id.cb150);
        cb200 = getView(R.id.cb200);
        cb50.setOnCheckedChangeListener(this);
        cb100.setOnCheckedChangeListener(this);
        cb150.setOnCheckedChangeListener(this);
        cb200.setOnCheckedChangeListener(this);

        // These lines briefly set the pay-mode layout and reset the amounts. The block further
        // down switches the screen to the prepay layout before initView returns.
        llStore.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        checkbox.setVisibility(View.VISIBLE);
        ll4.setVisibility(View.VISIBLE);
        cleanDatas();

        // The account details stay hidden until setConsDatas shows them after a successful account
        // query.
        llContent.setVisibility(View.GONE);

        amtAdapter = new BalAmtAdapter(this, rcvblDetList);
        listView.setAdapter(amtAdapter);

        tvPayType.setOnClickListener(this);
        tvAddConsNo.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        // A click listener is used here rather than a checked-change listener, because updateAmt
        // sets cbAll in code. That programmatic change must not tick or untick every row.
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amtAdapter.setAllCheck(cbAll.isChecked());
                updateAmt();
            }
        });
        // This box is the balance deduction switch; pay() sends BalDeductFlag "1" when it is
        // ticked. Toggling it recomputes the payable total.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateAmt();
            }
        });

        rgService.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 缴费 shows the arrears list, 预存 the amount field; the total follows the mode.
                boolean store = checkedId == R.id.rbStore;
                llStore.setVisibility(store ? View.VISIBLE : View.GONE);
                listView.setVisibility(store ? View.GONE : View.VISIBLE);
                checkbox.setVisibility(store ? View.GONE : View.VISIBLE);
                cbAll.setVisibility(store ? View.GONE : View.VISIBLE);
                ll4.setVisibility(store ? View.GONE : View.VISIBLE);
                if (store) {
                    // Unticking deduction fires its listener, which runs updateAmt and sets the
                    // total from the arrears. The typed prepay amount is therefore read after it
                    // so that it wins.
                    checkbox.setChecked(false);
                    mActuralAmtNumDouble = ArithUtils.valueToDouble(etStoreNum.getText().toString());
                    tvMoney.setText("￥" + ArithUtils.valueToString(mActuralAmtNumDouble));
                    tvPay.setText("结算");
                } else {
                    updateAmt();
                }
            }
        });

        etStoreNum.addTextChangedListener(new TextWatcher() {

            // Set in onTextChanged and read in afterTextChanged. It is only reassigned while the
            // text contains a decimal point.
            private boolean deleteLastChar;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 以小数点后两位为标准
                if (s.toString().contains(".")) {
                    // A third decimal digit triggers trimming. For "12.345" the length is 6 and
                    // the point sits at index 2, giving 4, so the flag is true. For "12.34" the
                    // result is 3, so the flag is false.
                    deleteLastChar = s.length() - s.toString().lastIndexOf(".") >= 4;
                }
                // The total follows every keystroke, even before any trimming. The trimmed setText
                // re-enters the watcher and recomputes it.
                mActuralAmtNumDouble = ArithUtils.valueToDouble(s.toString());
                tvMoney.setText("￥" + ArithUtils.valueToString(mActuralAmtNumDouble));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                // setText here re-enters the watcher. The recursion stops because the trimmed text
                // has two decimals, which clears the flag. The cursor is moved to the end because
                // setText resets it.
                if (deleteLastChar) {
                    etStoreNum.setText(editable.toString().substring(0, editable.toString().length() - 1));
                    etStoreNum.setSelection(etStoreNum.getText().length());
                }
                // A leading point such as ".5" becomes "0.5". This rewrite also re-enters the
                // watcher with the new text.
                if (editable.toString().startsWith("."))
                {
                    etStoreNum.setText("0" + editable);
                    etStoreNum.setSelection(etStoreNum.getText().length());
                }
            }

        });

        // When the field loses focus, a dangling point is dropped, so "12." becomes "12".
        etStoreNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText et = (EditText) v;
                if (!hasFocus) {
                    if (et.getText() != null && et.getText().toString().endsWith(".")) {
                        etStoreNum.setText(et.getText().subSequence(0, et.getText().length() - 1));
                        etStoreNum.setSelection(etStoreNum.getText().length());
                    }
                }
            }
        });


        // Final starting state: the prepay layout with an empty amount. Clearing the field goes
        // through the watcher, so the next line sets the shown total to ￥0 explicitly.
        llStore.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        checkbox.setVisibility(View.GONE);
        cbAll.setVisibility(View.GONE);
        ll4.setVisibility(View.GONE);
        mActuralAmtNumDouble = 0;
        mBalAmtDouble = 0;
        mAmtDouble = 0;
        checkbox.setChecked(false);
        etStoreNum.setText("");
        tvMoney.setText("￥0");
        tvPay.setText("结算");

        // Built here because the user id is needed; both the account load and the account picker
        // read and write this key.
        sp_key = AppInfo.getUserId(this) + "ElectricityPayElecCharge.pickvalue";
    }

    @Override
    public void initData() {

    }

    @Override
    public void updateDatas() {
        // The receivers are registered first so that any payment result finds them. The pay types
        // are built before pay() can read currentPayType. An empty account number means no account
        // was requested, so the saved choice is used.
        registerWechat();
        getPayTypeCodes();
        getConsListByUserIdService("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddConsNo:
                ActivityManger.openOpenElectricalServiceActivity(this);
                break;

            case R.id.tvPayType:
                // Does nothing until getPayTypeCodes has built the picker.
                if (pvPayTypeCodeOptions != null) {
                    pvPayTypeCodeOptions.show();
                }
                break;

            case R.id.tvTitleRight:
                if (pvCustomOptions == null) {
                    ToastUtils.showToast("无用户信息");
                } else {
                    pvCustomOptions.show();
                }
                break;


            case R.id.tvPay:
                pay();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning successfully from the open-service screen with a consNo reloads the account
        // list and selects that account.
        if (resultCode == RESULT_OK) {
            if (requestCode == ActivityManger.RequestCode.REQUEST_CODE_REGISTER) {
                if (data != null) {
                    String consNo = data.getStringExtra("consNo");
                    getConsListByUserIdService(consNo);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These receivers are registered in registerWechat, which runs from updateDatas.
        unregisterReceiver(weChatBroadCastReceiver);
        unregisterReceiver(wechatRefreshReceiver);
    }

    /**
     * 查询
     *
     * @param selectConsNo 选择的用户信息
     */
    private void getConsListByUserIdService(final String selectConsNo) {
        showDialog();
        GetConsListByUserId.Request req = new GetConsListByUserId.Request();
        req.setUserId(AppInfo.getUserId(this));
        GetConsListByUserIdService service = new GetConsListByUserIdService(this, req);
        service.exeuce(new IServiceListener<GetConsListByUserId.Response>() {
            @Override
            public void onLoadSuccess(GetConsListByUserId.Response result) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(result)) {
                    consList = result.getRtnData();
                    if (consList != null && consList.size() > 0) {
                        // Defaults to the first account; the matching loops below only override it
                        // when an account number is found.
                        tvConsNo.setText(consList.get(0).getConsNo());
                        pvCustomOptions = createPicker(consList, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                GetConsListByUserId.Response.Data cons = consList.get(options1);
                                String text = cons.getPickerViewText();
                                tvConsNo.setText(text);
                                SharedPreUtil.put(PayElecChargeActivity.this, sp_key, text);
                                gainElecAcctConsService(true);
                            }
                        });
                        if (!TextUtils.isEmpty(selectConsNo)) {
                            for (int i = 0; i < consList.size(); i++) {
                                GetConsListByUserId.Response.Data data = consList.get(i);
                                // Matching ignores case. If no account matches, the first account
                                // set above stays shown.
                                if (selectConsNo.equalsIgnoreCase(data.getConsNo())) {
                                    pvCustomOptions.setSelectOptions(i);
                                    tvConsNo.setText(selectConsNo);
                                    break;
                                }
                            }
                        } else {
                            String savedConsNo = SharedPreUtil.get(PayElecChargeActivity.this, sp_key);
                            if (!TextUtils.isEmpty(savedConsNo)) {
                                for (int i = 0; i < consList.size(); i++) {
                                    GetConsListByUserId.Response.Data data = consList.get(i);
                                    if (savedConsNo.equalsIgnoreCase(data.getConsNo())) {
                                        pvCustomOptions.setSelectOptions(i);
                                        tvConsNo.setText(savedConsNo);
                                        break;
                                    }
                                }
                            }
                        }
                        // Whichever account ends up shown is saved, so the next visit opens it.
                        // Its details are then loaded without a second progress dialog.
                        SharedPreUtil.put(PayElecChargeActivity.this, sp_key, tvConsNo.getText().toString());
                        gainElecAcctConsService(false);
                    } else {
                        ToastUtils.showToast("无用户信息");
                    }
                } else {
                    // The account list could not be loaded; the server's message is shown
                    // alongside.
                    showMessage("用户编号集合无法加载，" + BaseResponse.Judge.getRtnMsg(result));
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
     * 监听微信回调
     */
    private PayElecChargeActivity.WeChatBroadCastReceiver weChatBroadCastReceiver;
    /**
     * Re-registers the app with WeChat when WeChat broadcasts a refresh. It is set up alongside
     * the pay receiver.
     */
    private BroadcastReceiver wechatRefreshReceiver;

    /**
     * 微信回调监听类
     */
    public class WeChatBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("bs", "微信回调");
            // Closes the dialog left open by launchWechatPay.
            closeDialog();
            if (intent != null) {
                // A missing errCode defaults to -1000, which matches none of the branches, so only
                // the dialog is closed. The same happens for any other code.
                int errCode = intent.getIntExtra("errCode", -1000);
                if (errCode == BaseResp.ErrCode.ERR_OK) {//成功
                    // On success the account is reloaded so the balance and arrears reflect the
                    // payment. Errors and user cancellation both cancel the order held in orderNo.
                    gainElecAcctConsService(true);
                } else if (errCode == BaseResp.ErrCode.ERR_COMM) {//错误
                    cancleOrder();
                } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {//取消支付
                    cancleOrder();
                }
            }
        }
    }

    /**
     * 注册到微信
     */
    private void registerWechat() {
        // Receives the WeChat payment result, carried as an errCode extra. From API 33 it is
        // registered as not exported, so only broadcasts from this app reach it.
        weChatBroadCastReceiver = new PayElecChargeActivity.WeChatBroadCastReceiver();//注册微信回调接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ls.runao.wechat.pay");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(weChatBroadCastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(weChatBroadCastReceiver, intentFilter);
        }

        /**
         * 注册到微信
         */
        wechatApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wechatApi.registerApp("YOUR_WECHAT_APP_ID");
        // WeChat's refresh broadcast triggers a fresh registerApp on the same API object. It comes
        // from the WeChat app, so this receiver is exported.
        wechatRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wechatApi.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        IntentFilter refreshFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wechatRefreshReceiver, refreshFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(wechatRefreshReceiver, refreshFilter);
        }
    }

    /**
     * 自定义的li被选中时的变色
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box writes its amount into the prepay field, where the watcher updates the
        // total. It also recolors the box and unchecks the others, and each of those unchecks
        // re-enters this method with isChecked false to turn them black.
        switch (buttonView.getId()) {
            case R.id.cb50:
                if (isChecked) {
                    etStoreNum.setText("50");
                    cb50.setTextColor(getResources().getColor(R.color.main_selected));
                    cb100.setChecked(false);
                    cb150.setChecked(false);
                    cb200.setChecked(false);
                } else {
                    cb50.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.cb100:
                if (isChecked) {
                    etStoreNum.setText("100");
                    cb100.setTextColor(getResources().getColor(R.color.main_selected));
                    cb50.setChecked(false);
                    cb150.setChecked(false);
                    cb200.setChecked(false);
                } else {
                    cb100.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.cb150:
                if (isChecked) {
                    etStoreNum.setText("150");
                    cb150.setTextColor(getResources().getColor(R.color.main_selected));
                    cb100.setChecked(false);
                    cb50.setChecked(false);
                    cb200.setChecked(false);
                } else {
                    cb150.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.cb200:
                if (isChecked) {
                    etStoreNum.setText("200");
                    cb200.setTextColor(getResources().getColor(R.color.main_selected));
                    cb100.setChecked(false);
                    cb150.setChecked(false);
                    cb50.setChecked(false);
                } else {
                    cb200.setTextColor(getResources().getColor(R.color.black));
                }
                break;
        }
        // Only clears the field when every box is off. Switching from 50 to 100 keeps "100",
        // because cb100 is already checked when the nested calls run. Unticking 100 itself clears
        // the field.
        if (!cb50.isChecked() && !cb100.isChecked() && !cb150.isChecked() && !cb200.isChecked()) {
            etStoreNum.setText("");
        }
    }

    /**
     * Lists the arrears rows with a tick box each. Ticks live in chekMap by position rather than
     * in the row views, because those views are reused while scrolling.
     */
    class BalAmtAdapter extends MyAdapter {

        /**
         * Position to ticked flag; a missing key counts as unticked. setRcvbdet clears it whenever
         * the rows are replaced, so positions stay valid.
         */
        private Map<Integer, Boolean> chekMap = new HashMap();

        public BalAmtAdapter(Context context, List datas) {
            super(context, datas);
        }

        @Override
        public int getResourceLayout() {
            return R.layout.adapter_charge;
        }

        @Override
        public void getView(final int position, ViewHolder holder, Object item) {
            final CheckBox checkbox = holder.getView(R.id.checkbox);
            TextView tvMoney = holder.getView(R.id.tvMoney);
            ArrearBill.Response.Data dt = (ArrearBill.Response.Data) item;
            checkbox.setText(dt.getItemName());
            tvMoney.setText("￥" + dt.getArrear());
            if (chekMap.get(position) != null && chekMap.get(position)) {
                checkbox.setChecked(true);
                chekMap.put(position, true);
            } else {
                checkbox.setChecked(false);
                chekMap.put(position, false);
            }
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user tap stores the new state and recomputes the total and the button
                    // count.
                    chekMap.put(position, checkbox.isChecked());
                    updateAmt();
                }
            });
        }

        /**
         * Collects the rows whose flag is true. Their order follows HashMap iteration, which is
         * not promised to match row order.
         */
        public List<ArrearBill.Response.Data> getSelectedDatas() {
            List<ArrearBill.Response.Data> selectedDatas = new ArrayList();
            for (Map.Entry<Integer, Boolean> entry : chekMap.entrySet()) {
                if (entry.getValue()) {
                    selectedDatas.add((ArrearBill.Response.Data) datas.get(entry.getKey()));
                }
            }
            return selectedDatas;
        }

        public void setAllCheck(boolean check) {
            // Writes a flag for every current row, then redraws so the visible boxes match.
            for (int i = 0; datas != null && i < datas.size(); i++) {
                chekMap.put(i, check);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Worked example: ticked arrears of "30.5" and "20" give 50.5. With deduction on and a balance
     * of 20, the payable total is 30.5. With a balance of 60 it is 0. With deduction off it is
     * 50.5.
     */
    public void updateAmt() {
        mAmtDouble = 0;
        List<ArrearBill.Response.Data> selectedDatas = amtAdapter.getSelectedDatas();
        int size = selectedDatas == null ? 0 : selectedDatas.size();
        for (int i = 0; selectedDatas != null && i < selectedDatas.size(); i++) {
            ArrearBill.Response.Data data = selectedDatas.get(i);
            String arrear = data.getArrear();
            double arrearN = 0;
            // An empty arrear string counts as zero, and so does one whose conversion throws;
            // either way the other rows are still summed.
            if (!TextUtils.isEmpty(arrear)) {
                try {
                    arrearN = ArithUtils.valueToDouble(arrear);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mAmtDouble = ArithUtils.add(mAmtDouble, arrearN);
        }
        // Select-all shows ticked exactly when the ticked count equals the row count.
        if (size == rcvblDetList.size()) {
            cbAll.setChecked(true);
        } else {
            cbAll.setChecked(false);
        }
        if (checkbox.isChecked()) {
            if (mBalAmtDouble >= mAmtDouble) {
                mActuralAmtNumDouble = 0;
            } else {
                mActuralAmtNumDouble = ArithUtils.sub(mAmtDouble, mBalAmtDouble);
            }
        } else {
            mActuralAmtNumDouble = mAmtDouble;
        }
        tvMoney.setText("￥" + ArithUtils.valueToString(mActuralAmtNumDouble));
        if (selectedDatas != null) {
            // The pay button shows the ticked row count, for example "结算(2)".
            tvPay.setText("结算(" + selectedDatas.size() + ")");
        }
    }

    /**
     * Resets the shown account fields and every amount. Setting the prepay field to "0" also
     * passes through its watcher.
     */
    private void cleanDatas() {
        setText(tvConsName, "");
        setText(tvElectAddress, "");
        setText(tvBalAmt, "");

        mActuralAmtNumDouble = 0;
        mBalAmtDouble = 0;
        mAmtDouble = 0;
        checkbox.setChecked(false);
        etStoreNum.setText("0");
        tvMoney.setText("￥0");
        tvPay.setText("结算(0)");
    }

    /**
     * Built on the main thread as a field, so messages posted from the Alipay worker thread are
     * handled where the views and dialogs can be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Closes the dialog left open by launchAliPay.
                    closeDialog();
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showMessage("支付成功", new MessageWindow.NoticeListener() {

                            @Override
                            public void ok() {
                                // Reloading after the user confirms refreshes the balance and
                                // arrears.
                                gainElecAcctConsService(true);
                            }
                        });

                    } else {
                        LogUtil.log("支付宝支付失败：" + getString(R.string.auth_failed) + payResult);
                        showMessage("支付未完成", new MessageWindow.NoticeListener() {
                            @Override
                            public void ok() {
                                // Any other Alipay status cancels the order held in orderNo once
                                // the user dismisses the message.
                                cancleOrder();
                            }
                        });
                    }
                    break;
                case SDK_AUTH_FLAG:
                    closeDialog();
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String authStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(authStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        LogUtil.log("支付宝支付失败：" + getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        LogUtil.log("支付宝支付失败：" + getString(R.string.auth_failed) + authResult);
                    }
                    // Whatever the authorization outcome, the payment is reported as unfinished
                    // and the order is cancelled on confirmation.
                    showMessage("支付未完成", new MessageWindow.NoticeListener() {
                        @Override
                        public void ok() {
                            cancleOrder();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message codes shared by the payment thread and mHandler; they must stay distinct.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * 获取支付方式
     */
    private void getPayTypeCodes() {
        // The list is fixed, not loaded from a server. Index 1, WeChat, is the default shown and
        // used.
        payTypeCodes = new ArrayList<GetStandardCodeList.Response.Data.Code>();
        payTypeCodes.add(new GetStandardCodeList.Response.Data.Code("支付宝", "01"));
        payTypeCodes.add(new GetStandardCodeList.Response.Data.Code("微信", "02"));
        tvPayType.setText(payTypeCodes.get(1).getPickerViewText());
        currentPayType = payTypeCodes.get(1);
        pvPayTypeCodeOptions = createPicker(payTypeCodes, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentPayType = payTypeCodes.get(options1);
                tvPayType.setText(currentPayType.getPickerViewText());
            }
        });
    }

    /**
     * 结算
     */
    private void pay() {
        // The total and the deduction fields are filled in first. The mode checks then return
        // early, before any network call, when there is nothing to pay.
        SubmitOrder.Request req = new SubmitOrder.Request();
        req.setUserId(AppInfo.getUserId(this));
        req.setConsNo(tvConsNo.getText().toString());
        // Sends mActuralAmtNumDouble as shown, which is the deducted arrears total in pay mode or
        // the typed amount in prepay mode.
        req.setPayAmt(ArithUtils.valueToString(mActuralAmtNumDouble));
        if (checkbox.isChecked()) {//1、抵扣；0、不抵扣
            req.setBalDeductFlag("1");
            req.setBlcExchgAmt(ArithUtils.valueToString(mBalAmtDouble));
        } else {
            req.setBalDeductFlag("0");
        }

        if (rbPay.isChecked()) {//01、储值；02、电费
            req.setExchgTypeCode("02");

            // Pay mode needs at least one loaded arrear and at least one ticked one.
            if (rcvblDetList == null || (rcvblDetList != null && rcvblDetList.size() == 0)) {
                ToastUtils.showToast("没有需要缴费的记录");
                return;
            }

            List<ArrearBill.Response.Data> selectedDatas = amtAdapter.getSelectedDatas();
            if (selectedDatas == null || (selectedDatas != null && selectedDatas.size() == 0)) {
                ToastUtils.showToast("请选择需要缴费的记录");
                return;
            }

            // Each ticked arrear becomes one detail line carrying the account number, its
            // receivable id and its billing month.
            List<SubmitOrder.Request.RcvDet> rcvDets = new ArrayList<SubmitOrder.Request.RcvDet>();
            for (int i = 0; i < selectedDatas.size(); i++) {
                ArrearBill.Response.Data data = selectedDatas.get(i);
                SubmitOrder.Request.RcvDet det = new SubmitOrder.Request.RcvDet();
                det.setConsNo(tvConsNo.getText().toString());
                det.setExtendDet("");
                det.setRcvblAmtId(data.getRcvblAmtId());
                det.setRcvblYm(data.getRcvblYm());
                rcvDets.add(det);
            }
            req.setRcvDet(rcvDets);
        } else if (rbStore.isChecked()) {
            req.setExchgTypeCode("01");

            // An empty or zero prepay amount is rejected.
            if (mActuralAmtNumDouble == 0) {
                ToastUtils.showToast("请输入预存金额");
                return;
            }
        }

        // The channel comes from the pay-type picker and also decides which launcher runs after
        // the order is created.
        req.setChannelNo(currentPayType.getCodeValue());

        // The account number is checked last, after the request is built; an empty one stops
        // before submitting.
        if (TextUtils.isEmpty(req.getConsNo())) {
            ToastUtils.showToast("请输入用户编号");
            return;
        }

        showDialog();
        // On success the progress dialog stays open, because the launch method continues the flow;
        // every failure branch closes it.
        new SubmitService(this, req).exeuce(new IServiceListener<SubmitOrder.Response>() {
            @Override
            public void onLoadSuccess(SubmitOrder.Response result) {
                if (BaseResponse.Judge.isRtnSuccess(result)) {
                    if (result.getRtnData() == null
                            || TextUtils.isEmpty(result.getRtnData().getOrderNo())) {
                        closeDialog();
                        showMessage("无法创建订单");
                        return;
                    }
                    // Saved so that the launch step and any later cancellation refer to this
                    // order.
                    orderNo = result.getRtnData().getOrderNo();
                    if (TextUtils.equals(currentPayType.getCodeValue(), "02")) {
                        launchWechatPay();
                    } else if (TextUtils.equals(currentPayType.getCodeValue(), "01")) {
                        launchAliPay();
                    }
                } else {
                    closeDialog();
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

    /**
     * 微信支付
     */
    private void launchWechatPay() {
        // Asks the server for signed WeChat prepay fields for orderNo, then hands them to WeChat.
        // The dialog stays open until WeChatBroadCastReceiver reports the result.
        WechatAppPay.Request req = new WechatAppPay.Request();
        req.setOrderNo(orderNo);
        WechartPayService service = new WechartPayService(PayElecChargeActivity.this, req);
        service.exeuce(new IServiceListener<WechatAppPay.Response>() {
            @Override
            public void onLoadSuccess(WechatAppPay.Response result) {
                if (BaseResponse.Judge.isRtnSuccess(result)) {
                    if (result.getRtnData() != null) {
                        WechatAppPay.Response.Data wechatAppPay = result.getRtnData();
                        // Payment goes ahead only if the installed WeChat reports an API level at
                        // or above this fixed minimum; otherwise the user sees an error.
                        if (wechatApi.getWXAppSupportAPI() >= 620823808) {
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(PayElecChargeActivity.this, "YOUR_WECHAT_APP_ID");
                            msgApi.registerApp("YOUR_WECHAT_APP_ID");
                            // Every PayReq field is copied unchanged from the server response,
                            // including the signature.
                            PayReq request = new PayReq();
                            request.appId = wechatAppPay.getAppId();
                            request.partnerId = wechatAppPay.getPartnerId();
                            request.prepayId = wechatAppPay.getPrepayId();
                            request.packageValue = wechatAppPay.getPackageN();
                            request.nonceStr = wechatAppPay.getNonceStr();
                            request.timeStamp = wechatAppPay.getTimeStamp();
                            request.sign = wechatAppPay.getSign();
                            msgApi.sendReq(request);
                        } else {
                            closeDialog();
                            showMessage("无法发起支付");
                        }
                    } else {
                        closeDialog();
                        showMessage("无法发起支付");
                    }
                } else {
                    closeDialog();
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

    /**
     * 支付宝支付
     */
    private void launchAliPay() {
        // Asks the server for the Alipay order string for orderNo and passes it to the Alipay SDK.
        AliPayAppPay.Request req = new AliPayAppPay.Request();
        req.setOrderNo(orderNo);
        AliPayService service = new AliPayService(PayElecChargeActivity.this, req);
        service.exeuce(new IServiceListener<AliPayAppPay.Response>() {
            @Override
            public void onLoadSuccess(AliPayAppPay.Response result) {
                if (BaseResponse.Judge.isRtnSuccess(result)) {
                    if (result.getRtnData() != null) {
                        AliPayAppPay.Response.Data alipayAppPay = result.getRtnData();
                        if (TextUtils.isEmpty("YOUR_ALIPAY_APP_ID") && TextUtils.isEmpty(alipayAppPay.getResponseBody())) {
                            showMessage(getString(R.string.error_missing_appid_rsa_private));
                            return;
                        }
                        // The server's response body is passed to payV2 unchanged as the order
                        // string.
                        final String orderInfo = alipayAppPay.getResponseBody();   // 订单信息
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayElecChargeActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                // The result map travels to mHandler under SDK_PAY_FLAG, which
                                // handles it on the main thread.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        closeDialog();
                        showMessage("无法发起支付");
                    }
                } else {
                    closeDialog();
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

    /**
     * 取消订单
     */
    private void cancleOrder() {
        // Cancels whatever order orderNo currently holds, meaning the one from the last successful
        // pay(). The outcome is only reported to the user.
        Cancel.Request req = new Cancel.Request();
        req.setOrderNo(orderNo);
        showDialog();
        CancelOrderService service = new CancelOrderService(this, req);
        service.exeuce(new IServiceListener<Cancel.Response>() {
            @Override
            public void onLoadSuccess(Cancel.Response result) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(result)) {
                    showMessage("订单已取消");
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


    /**
     * 电户信息查询
     */
    private void gainElecAcctConsService(boolean showDialog) {
        // Reads the account number from tvConsNo, so callers set that view first. An empty number
        // stops here with a toast.
        GainElecAcctCons.Request req = new GainElecAcctCons.Request();
        req.setConsNo(tvConsNo.getText().toString());
        req.setUserId(AppInfo.getUserId(this));

        if (TextUtils.isEmpty(req.getConsNo())) {
            ToastUtils.showToast("请输入用户编号");
            return;
        }

        if (showDialog) {
            showDialog();
        }
        GainElecAcctConsService service = new GainElecAcctConsService(this, req);
        service.exeuce(new IServiceListener<GainElecAcctCons.Response>() {
            @Override
            public void onLoadSuccess(GainElecAcctCons.Response result) {
                // On success the arrears query runs next and closes the dialog itself. A single
                // dialog therefore covers both calls, and only the failure paths close it here.
                if (BaseResponse.Judge.isRtnSuccess(result)) {
                    setConsDatas(result.getRtnData());
                    arrearBillService();
                } else {
                    closeDialog();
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

    /**
     * 欠费查询
     */
    private void arrearBillService() {
        ArrearBill.Request req = new ArrearBill.Request();
        req.setConsNo(tvConsNo.getText().toString());
        ArrearBillService service = new ArrearBillService(this, req);
        service.exeuce(new IServiceListener<ArrearBill.Response>() {
            @Override
            public void onLoadSuccess(ArrearBill.Response result) {
                // Closes the dialog opened by gainElecAcctConsService or by its caller.
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(result)) {
                    setRcvbdet(result.getRtnData());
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

    /**
     * 设置电费信息
     *
     * @param data
     */
    private void setRcvbdet(List<ArrearBill.Response.Data> data) {
        // The list is refilled in place because the adapter holds this same list. A null result
        // leaves it empty. Ticks are kept by position, so they go with the old rows.
        rcvblDetList.clear();
        if (data != null) {
            rcvblDetList.addAll(data);
        }
        // Old ticks are dropped with the old rows.
        amtAdapter.chekMap.clear();
        amtAdapter.notifyDataSetChanged();
        // Recomputes only in pay mode, so a prepay amount already typed is not overwritten by the
        // arrears total.
        if (rbPay.isChecked()) {
            updateAmt();
        }
    }

    /**
     * 设置电户信息
     *
     * @param data
     */
    private void setConsDatas(GainElecAcctCons.Response.Data data) {
        // The details panel is shown even when data is null, and in that case the fields and
        // balance keep their earlier values.
        llContent.setVisibility(View.VISIBLE);
        if (data != null) {
            setText(tvConsName, data.getConsName());
            setText(tvElectAddress, data.getElecAddr());
            setText(tvBalAmt, data.getAvaiBalAmt());
            // The balance string is converted once here; updateAmt then compares it against the
            // ticked total.
            mBalAmtDouble = ArithUtils.valueToDouble(data.getAvaiBalAmt());
        }
    }
}
