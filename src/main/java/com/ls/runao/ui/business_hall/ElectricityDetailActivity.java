/*
 * Shows a signed-in user's electricity bill for one account number and one month as two tables.
 * updateDatas first puts the previous month into the month field and builds the year-month picker,
 * then loads the user's account numbers. A successful load selects the first account or a
 * remembered one and calls getBill. getBill reads the account and month from the two TextViews,
 * fetches the bill, stores its tiered and consumption rows in the two list fields, and redraws
 * both tables through initTableView. Picking another account or month writes the new value into
 * its TextView and calls getBill again.
 */
package com.ls.runao.ui.business_hall;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.SharedPreUtil;
import com.selmenix.common.utils.ToastUtils;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.Bill;
import com.ls.runao.bean.GetConsListByUserId;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.BillService;
import com.ls.runao.service.GetConsListByUserIdService;
import com.ls.runao.ui.base.MyBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity is the click listener for the title's right text, the account field and the month
 * field, and routes all three through onClick.
 */
public class ElectricityDetailActivity extends MyBaseActivity {

    /**
     * 日期选择器
     */
    private TimePickerView pvTime;
    /**
     * 用户号选择器
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Consumption rows from the last successful bill response. getBill clears and refills this
     * list, and initTableView reads it to build the consumption table.
     */
    private List<Bill.Response.Data.ConsumDetail> consumDetaildataLists = new ArrayList<>();
    /**
     * Tiered base rows from the last successful bill response. They are kept the same way as the
     * consumption rows and drawn into the upper table.
     */
    private List<Bill.Response.Data.StepBaseList> stepBaseListLists = new ArrayList<>();
    /**
     * Accounts from the last successful account-list call. The field stays null until then, and it
     * is indexed by the position the account picker returns.
     */
    private List<GetConsListByUserId.Response.Data> consList = null;
    /**
     * tvConsNo and tvDate hold the current query, because getBill reads the account number and the
     * month straight from their text.
     */
    private TextView txtNoDataShow, tvConsNo, tvTitleRight, tvDate;


    @Override

    public void beforeView() {

    }

    @Override

    public void initView() {
        setContentView(R.layout.activity_electricity_detail);
        ((TextView) findViewById(R.id.tvTitle)).setText("用电信息");
        tvTitleRight = findViewById(R.id.tvTitleRight);
        tvTitleRight.setText("切换用户");
        tvTitleRight.setVisibility(View.VISIBLE);
        // This click is handled in onClick, where it shares a case with tvConsNo and opens the
        // account picker.
        tvTitleRight.setOnClickListener(this);
        txtNoDataShow = findViewById(R.id.txtNoDataShow);
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConsNo = getView(R.id.tvConsNo);
        tvDate = getView(R.id.tvDate);
        tvConsNo.setOnClickListener(this);
        tvDate.setOnClickListener(this);
    }

    @Override

    public void initData() {

    }

    @Override

    public void updateDatas() {
        // initCalendar runs first so tvDate already has a month and pvTime exists before any
        // getBill request or date click.
        initCalendar();
        getConsListByUserIdService();
    }

    /**
     * 获取用户号
     */
    private void getConsListByUserIdService() {
        // Each of the two callbacks below calls closeDialog before anything else, so the loading
        // dialog closes on success, server error and failure alike.
        showDialog();
        GetConsListByUserId.Request request = new GetConsListByUserId.Request();
        request.setUserId(AppInfo.getUserId(this));

        new GetConsListByUserIdService(this, request).exeuce(new IServiceListener<GetConsListByUserId.Response>() {
            @Override
            public void onLoadSuccess(GetConsListByUserId.Response response) {

                closeDialog();

                // An unsuccessful response leaves consList and the account picker as they were and
                // only shows the server message.
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    consList = response.getRtnData();
                    // If the list is empty, the table header is hidden and the no-data text is
                    // shown instead.
                    if (consList == null || consList.size() == 0) {
                        txtNoDataShow.setVisibility(View.VISIBLE);
                        findViewById(R.id.linTableTitle).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.linTableTitle).setVisibility(View.VISIBLE);
                        txtNoDataShow.setVisibility(View.GONE);
                    }
                    if (consList != null && consList.size() > 0) {
                        tvConsNo.setText(consList.get(0).getConsNo());
                        // The picker is only created when accounts exist. Otherwise
                        // pvCustomOptions stays null and onClick shows a toast instead of opening
                        // it.
                        pvCustomOptions = createPicker(consList, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                //返回的分别是三个级别的选中位置
                                tvConsNo.setText(consList.get(options1).getPickerViewText());
                                // The chosen number is stored under this key, and it is read back
                                // and matched when the account list loads again.
                                SharedPreUtil.put(ElectricityDetailActivity.this, "ElectricitySearch.pickvalue", tvConsNo.getText().toString());
                                getBill();
                            }
                        });

                        String savedConsNo = SharedPreUtil.get(ElectricityDetailActivity.this,
                                "ElectricitySearch.pickvalue");
                        String params = getIntent().getStringExtra("params");
                        // The saved account number is restored only when it is one of the loaded
                        // accounts and the activity was started without a "params" extra.
                        // Otherwise the first account stays selected.
                        if (!TextUtils.isEmpty(savedConsNo) && TextUtils.isEmpty(params)) {
                            // The comparison ignores case and the loop does not stop at a match,
                            // so if several accounts match, the last one is selected.
                            for (int i = 0; i < consList.size(); i++) {
                                if (savedConsNo.equalsIgnoreCase(consList.get(i).getConsNo())) {
                                    pvCustomOptions.setSelectOptions(i);
                                    tvConsNo.setText(savedConsNo);
                                }
                            }
                        }
                        // The first bill request runs once per successful, non-empty account load,
                        // using whichever account ended up in tvConsNo.
                        getBill();
                    } else
                        ToastUtils.showToast("无用户信息");

                } else {
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }
            }

            @Override
            public void onLoadFailure(String error) {
                closeDialog();

                showMessage(error);
            }
        });

    }


    private void initCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Starts from the previous month. In January this also rolls the year back, giving
        // December of the year before.
        calendar.add(Calendar.MONTH, -1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        tvDate.setText(simpleDateFormat.format(calendar.getTime()));

        initTimePicker();
    }

    private void getBill() {
        Bill.Request request = new Bill.Request();
        // The yyyy-MM text shown in tvDate becomes the six-digit yyyyMM form, with any spaces
        // removed as well.
        request.setBillingMonth(tvDate.getText().toString().replace("-", "").replace(" ", ""));
        request.setConsNo(tvConsNo.getText().toString());

        showDialog();
        new BillService(this, request).exeuce(new IServiceListener<Bill.Response>() {
            @Override
            public void onLoadSuccess(Bill.Response response) {
                closeDialog();

                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    // The lists are cleared only on a successful response. On an error or failure,
                    // the tables keep the rows of the previous query.
                    consumDetaildataLists.clear();
                    stepBaseListLists.clear();
                    // Null data leaves both lists empty, which shows the no-data text and empties
                    // both tables.
                    if (response.getRtnData() != null) {
                        consumDetaildataLists.addAll(response.getRtnData().getConsumDetail());
                        stepBaseListLists.addAll(response.getRtnData().getStepBaseList());
                    }
                    if (consumDetaildataLists.size() == 0 && stepBaseListLists.size() == 0) {
                        txtNoDataShow.setVisibility(View.VISIBLE);
                        findViewById(R.id.linTableTitle).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.linTableTitle).setVisibility(View.VISIBLE);
                        txtNoDataShow.setVisibility(View.GONE);
                    }

                    // The tables are redrawn even when both lists are empty, so rows from the
                    // previous query are removed.
                    initTableView();
                } else {
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }
            }

            @Override
            public void onLoadFailure(String error) {
                closeDialog();
                showMessage(error);
            }
        });
    }

    @Override

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvDate:
                //时间选择器
                pvTime.show(v);
                break;
            case R.id.tvConsNo:
            case R.id.tvTitleRight:
                //条件选择器
                if (pvCustomOptions == null)
                    ToastUtils.showToast("无用户信息");
                else
                    pvCustomOptions.show();
                break;
        }
    }


    private void initTimePicker() {

        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar nowDate = Calendar.getInstance();
        // The month is moved back by one, as in initCalendar, so the picker opens on the month
        // already shown in tvDate.
        nowDate.add(Calendar.MONTH, -1);
        // The end of the range is the current moment, so future months cannot be picked.
        startDate.set(2000, Calendar.JANUARY, 23);

        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvDate.setText(getTime(date));//按选择格式显示时间
                getBill();
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setDate(nowDate)
                //时间范围
                .setRangDate(startDate, endDate)
                .build();

        // Because isDialog(true) hosts the picker in a Dialog, the steps below stretch its
        // container to full width and anchor both the container and the window to the bottom. The
        // window gets a slide animation and a light dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Uses the same pattern as initCalendar, so a picked date and the default month both give
     * getBill the same yyyyMM form after the dash is stripped.
     */
    private String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    private void initTableView() {

        TableLayout stepBaseTable = findViewById(R.id.tblTableStepBaseList);
        // Existing rows are removed first so repeated queries do not stack new rows under old
        // ones.
        stepBaseTable.removeAllViews();
        for (int i = 0; i < stepBaseListLists.size(); i++) {
            Bill.Response.Data.StepBaseList stepBase = stepBaseListLists.get(i);
            // Each row is inflated without a parent and receives its table layout parameters when
            // addView adds it.
            TableRow stepBaseRow = (TableRow) LayoutInflater.from(this).inflate(R.layout.include_table_stepbase_list, null);

            ((TextView) stepBaseRow.findViewById(R.id.tableStepName)).setText(stepBase.getStepBaseName());
            ((TextView) stepBaseRow.findViewById(R.id.tableStepValue)).setText(stepBase.getStepBase());
            // The used-amount columns are filled only when a used name is present. Otherwise those
            // cells keep whatever text the row layout defines.
            if (!TextUtils.isEmpty(stepBase.getStepUsedName())) {
                ((TextView) stepBaseRow.findViewById(R.id.tableStepUsedName)).setText(stepBase.getStepUsedName());
                ((TextView) stepBaseRow.findViewById(R.id.tablestepUsedValue)).setText(stepBase.getStepUsed());
            }
            stepBaseTable.addView(stepBaseRow);
        }
        stepBaseTable.requestLayout();

        //用电明细表
        TableLayout tableConsumLayout = findViewById(R.id.tblTableConsumDetail);
        // Cleared for the same reason as the tiered table, before one row per consumption entry is
        // added.
        tableConsumLayout.removeAllViews();

        for (int i = 0; i < consumDetaildataLists.size(); i++) {
            Bill.Response.Data.ConsumDetail bean = consumDetaildataLists.get(i);
            // Each consumption entry fills seven cells: type, last reading, this reading, factor,
            // consumption, rate and charge.
            TableRow tableConsumLayoutRow = (TableRow) LayoutInflater.from(this).inflate(R.layout.include_table_consum_list, null);

            ((TextView) tableConsumLayoutRow.findViewById(R.id.tableConsumType)).setText(bean.getType());
            ((TextView) tableConsumLayoutRow.findViewById(R.id.tableConsumlastRead)).setText(bean.getLastRead());
            ((TextView) tableConsumLayoutRow.findViewById(R.id.tableConsumThisRead)).setText(bean.getThisRead());
            ((TextView) tableConsumLayoutRow.findViewById(R.id.tableConsumfactor)).setText(bean.getFactor());
            ((TextView) tableConsumLayoutRow.findViewById(R.id.tableConsumconsum)).setText(bean.getConsum());
            ((TextView) tableConsumLayoutRow.findViewById(R.id.tableConsumrate)).setText(bean.getRate());
            ((TextView) tableConsumLayoutRow.findViewById(R.id.tableConsumcharge)).setText(bean.getCharge());
            tableConsumLayout.addView(tableConsumLayoutRow);
        }

        tableConsumLayout.requestLayout();

    }
}
