/*
 * Lists monthly electricity bills for one account number, ten per page, with pull-to-refresh and
 * load-more. The starting account number and the list of accounts come from the intent. The
 * title-right button opens a picker to switch accounts, which reloads from page one. Every request
 * reads the account from tvConsNo's text. pageNo, totalCount and dataList together decide whether
 * another page is fetched.
 */
package com.ls.runao.ui.business_hall;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.FastClickUtils;
import com.selmenix.common.utils.ToastUtils;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetConsListByUserId;
import com.ls.runao.bean.MonthBill;
import com.ls.runao.service.MonthBillService;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

import pad.android.marketing.librecycleview.SwipeRecycleBuilder;

/**
 * 月度账单列表
 */

public class BillMonthDetailActivity extends MyBaseActivity {

    private SwipeRecycleBuilder builder;
    private RecyclerView rvAll;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyAdapter adapter;

    /**
     * Passed in through the intent and used only to build the account picker.
     */
    private List<GetConsListByUserId.Response.Data> consList = null;      // 用户户号列表
    private TextView tvConsNo;
    private OptionsPickerView pvCustomOptions;  // 用户编号列表

    /**
     * Shown in tvConsNo when not empty; requests read the text view, not this field.
     */
    private String consNo;                      // 默认用户号
    /**
     * 1-based page index, reset to 1 on refresh and raised before each load-more.
     */
    private int pageNo = 1;
    private int pageRec = 10;
    /**
     * Server-reported row total; load-more stops once dataList holds this many rows.
     */
    private int totalCount = 0;
    /**
     * Counts the rows loaded so far for the total check; the adapter holds its own copy of the
     * rows.
     */
    private List<MonthBill.Response.Data> dataList = new ArrayList<>();

    @Override
    public void beforeView() {
        consNo = getIntentString("consNo");
        // Unchecked cast of the serializable extra to the account list type.
        consList = (List<GetConsListByUserId.Response.Data>) getIntent().getSerializableExtra("consList");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_month_bill_detail);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("月度账单");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitleRight = findViewById(R.id.tvTitleRight);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("切换账户");
        tvTitleRight.setOnClickListener(this);
        tvConsNo = getView(R.id.tvConsNo);
        rvAll = getView(R.id.rvAll1);
        swipeRefreshLayout = getView(R.id.swipeRefreshLayout1);
        rvAll.setNestedScrollingEnabled(false);
        adapter = new MyAdapter();
        builder = new SwipeRecycleBuilder(BillMonthDetailActivity.this);
        builder.setSwipeRefreshLayout(swipeRefreshLayout)
                .setRecyclerView(rvAll)
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshData(true);
                    }
                })
                .setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        refreshData(false);
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Ignores repeated taps that arrive too close together.
                        if (FastClickUtils.isFastClick()) {
                            return;
                        }
                        ToastUtils.showToast("功能未开放");
                    }
                })
                .setAdapter(adapter)
                .build();

        rvAll.setLayoutManager(new LinearLayoutManager(BillMonthDetailActivity.this));
    }

    /**
     * Refresh restarts at page 1 with an empty count. Load-more fetches the next page only while
     * fewer rows are loaded than the total. With a total of 23, pages 1 and 2 give 20 rows, and 20
     * < 23 fetches page 3. After that, 23 is not below 23, so load-more is turned off.
     */
    public void refreshData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
            dataList.clear();
            builder.setEnableLoadMore(false);
            loadData(true);
        } else {
            pageNo++;
            if (dataList.size() < totalCount) {
                loadData(false);
            } else {
                builder.closeRefresh();
                builder.setEnableLoadMore(false);
            }
        }
    }

    private void loadData(final boolean isRefresh) {
        MonthBill.Request request = new MonthBill.Request();
        // Uses the displayed account, which the picker updates before it triggers a refresh.
        request.setConsNo(tvConsNo.getText().toString());
        request.setPageNum(pageNo + "");
        request.setPageSize(pageRec + "");

        new MonthBillService(BillMonthDetailActivity.this, request).exeuce(new IServiceListener<MonthBill.Response>() {
            @Override
            public void onLoadSuccess(MonthBill.Response resp) {
                if (BaseResponse.Judge.isRtnSuccess(resp)) {
                    // An unparseable total becomes 0, which stops further load-more; an empty
                    // total keeps the previous value.
                    String total = resp.getTotal();
                    if (!TextUtils.isEmpty(total)) {
                        try {
                            totalCount = Integer.parseInt(total);
                        } catch (Exception e) {
                            totalCount = 0;
                        }
                    }
                    List<MonthBill.Response.Data> list = resp.getRows();
                    // A page with rows is added to dataList. A refresh replaces the adapter data,
                    // while load-more appends to it.
                    if (list != null && list.size() > 0) {
                        builder.loadMoreComplete();
                        dataList.addAll(list);
                        if (isRefresh) {
                            builder.setNewData(list);
                            builder.closeRefresh();
                        } else {
                            builder.addData(list);
                        }
                    } else {
                        builder.loadMoreComplete();
                        if (isRefresh) {
                            builder.setNewData(new ArrayList<MonthBill.Response.Data>());
                            builder.closeRefresh();
                        } else {
                            builder.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A failed return code and a network failure both stop the spinner, turn off
                    // load-more and show the message.
                    builder.closeRefresh();
                    builder.setEnableLoadMore(false);
                    ToastUtils.showToast(BaseResponse.Judge.getRtnMsg(resp));
                }
            }

            @Override
            public void onLoadFailure(String errorMsg) {
                builder.closeRefresh();
                builder.setEnableLoadMore(false);
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void updateDatas() {
        if (!TextUtils.isEmpty(consNo)) {
            tvConsNo.setText(consNo);
        }
        // Picking an account writes its picker text into tvConsNo and reloads from page 1.
        pvCustomOptions = createPicker(consList, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvConsNo.setText(consList.get(options1).getPickerViewText());
                refreshData(true);
            }
        });
        // First load, for the account shown in tvConsNo.
        refreshData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitleRight:
                // Shows a toast when no picker has been built yet.
                if (pvCustomOptions == null) {
                    ToastUtils.showToast("无用户信息");
                } else {
                    pvCustomOptions.show();
                }
                break;
        }
    }

    /**
     * Binds each bill row to its month label, settlement status and amount. The per-row detail
     * link only shows a not-available toast.
     */
    class MyAdapter extends BaseQuickAdapter<MonthBill.Response.Data, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.adapter_bill_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, MonthBill.Response.Data item) {
            TextView tvDate = helper.getView(R.id.tvDate);
            TextView tvState = helper.getView(R.id.tvState);
            TextView tvBillMoney = helper.getView(R.id.tvBillMoney);
            TextView tvViewDetail = helper.getView(R.id.tvViewDetail);
            View line = helper.getView(R.id.line);
            line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The title is the bill month value followed by 电费账单.
            tvDate.setText(item.getRcvblYm() + "电费账单");
            tvState.setText(item.getSettleFlagName());
            tvBillMoney.setText(item.getRcvblAmt());
            tvViewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast("功能暂未开放");
                }
            });
        }
    }
}
