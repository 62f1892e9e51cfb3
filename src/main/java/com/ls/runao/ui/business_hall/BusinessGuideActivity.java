/*
 * Shows a paged list of info items of type "12" with pull-to-refresh, and opens an article detail
 * screen when a row is tapped. SwipeRecycleBuilder ties the refresh layout, the RecyclerView and
 * GuideAdapter together, and calls refreshData(true) on pull and refreshData(false) on load-more.
 * refreshData resets or advances pageNo and compares mDatas with totalCount to decide whether to
 * ask for more. loadData sends the page request and pushes the rows into both mDatas and the
 * builder. After each server reply the empty-state view is shown if the adapter holds no items.
 */
package com.ls.runao.ui.business_hall;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.FastClickUtils;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetInfoList;
import com.ls.runao.service.GetInfoListService;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

import pad.android.marketing.librecycleview.SwipeRecycleBuilder;

public class BusinessGuideActivity extends MyBaseActivity {

    private RecyclerView rvAll;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GuideAdapter guideAdapter;
    private SwipeRecycleBuilder builder;
    private View ildNoData;
    /**
     * 1-based page number sent with each request, and reset to 1 on refresh.
     */
    private int pageNo = 1;
    /**
     * Page size sent to the server.
     */
    private int pageRec = 10;
    /**
     * This holds the server's total count. It is compared with the number of
     * items loaded so far, not with a page count.
     */
    private int totalCount = 0;
    /**
     * Running copy of every row loaded since the last refresh; its size decides whether more pages
     * remain.
     */
    private List<GetInfoList.Response.Data> mDatas = new ArrayList<>();

    @Override
    public void beforeView() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_business_guide);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("业务指南");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvAll = getView(R.id.rvAll1);
        ildNoData = getView(R.id.ildNoData);
        swipeRefreshLayout = getView(R.id.swipeRefreshLayout1);
        rvAll.setNestedScrollingEnabled(false);
        guideAdapter = new GuideAdapter();
        // 上拉加载下拉刷新.
        builder = new SwipeRecycleBuilder(BusinessGuideActivity.this);
        builder.setSwipeRefreshLayout(swipeRefreshLayout).setRecyclerView(rvAll).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }
        }).setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Quick repeated taps are dropped before the detail screen opens.
                if (FastClickUtils.isFastClick()) return;
                callSimpleItemClick(adapter, view, position);
            }
        }).setAdapter(guideAdapter).build();
        rvAll.setLayoutManager(new LinearLayoutManager(this));
    }


    private void callSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's item at the tapped position is cast and passed on.
        ActivityManger.openArticleDetailActivity(this, (GetInfoList.Response.Data) adapter.getItem(position));
    }

    @Override
    public void initData() {
        
    }

    @Override
    public void updateDatas() {
        // Each call to updateDatas starts again from page 1.
        refreshData(true);
    }


    public void refreshData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
            // Cleared before the request, so mDatas is empty even if the request then fails, while
            // the adapter keeps its old rows.
            mDatas.clear();
            builder.setEnableLoadMore(false);
            loadData(true);
        } else {
            // pageNo is advanced before the check. With totalCount 25 and pageRec 10, pages 1 to 3
            // bring 10, 10 and 5 rows; on the next load-more mDatas.size() is 25, not below 25, so
            // loading stops and pageNo stays at 5 until a refresh resets it.
            pageNo += 1;
            if (mDatas.size() < totalCount) {
                loadData(false);
            } else {
                builder.closeRefresh();
                builder.setEnableLoadMore(false);
            }
        }
    }

    private void loadData(final boolean isRefresh) {

        GetInfoList.Request request = new GetInfoList.Request();
        request.setInfoType("12");
        request.setPageNo(pageNo);
        request.setPageSize(pageRec);
        new GetInfoListService(this, request).exeuce(new IServiceListener<GetInfoList.Response>() {
            @Override
            public void onLoadSuccess(GetInfoList.Response response) {
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    String total = response.getTotal();
                    // An empty total keeps the previous totalCount, and an unparsable one sets it
                    // to 0, which stops further load-more.
                    if (!TextUtils.isEmpty(total)) {
                        try {
                            totalCount = Integer.parseInt(total);
                        } catch (Exception e) {
                            totalCount = 0;
                        }
                    }

                    List<GetInfoList.Response.Data> rows = response.getRows();
                    if (response != null && rows != null && rows.size() > 0) {
                        mDatas.addAll(rows);
                        // Ends the loading indicator before the new rows are handed over.
                        builder.loadMoreComplete();
                        if (isRefresh) {
                            // A refresh replaces the adapter's data, while a load-more appends to
                            // it.
                            builder.setNewData(rows);
                            builder.closeRefresh();
                        } else {
                            builder.addData(rows);
                        }
                    } else {
                        builder.loadMoreComplete();
                        if (isRefresh) {
                            builder.setNewData(new ArrayList<GetInfoList.Response.Data>());
                            builder.closeRefresh();
                        } else {
                            // An empty later page ends paging even if totalCount says more rows
                            // remain.
                            builder.setEnableLoadMore(false);
                        }
                    }
                } else {
                    builder.closeRefresh();
                    builder.setEnableLoadMore(false);
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }
                // Runs after every reply that arrives, including a server-side error, so the empty
                // view follows what the adapter actually holds.
                if (rvAll.getAdapter().getItemCount() == 0) {
                    ildNoData.setVisibility(View.VISIBLE);
                } else {
                    ildNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadFailure(String errorMsg) {
                builder.closeRefresh();
                builder.setEnableLoadMore(false);
                showMessage(errorMsg);
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Binds each row's title and creation time into R.layout.adapter_business_guide.
     */
    class GuideAdapter extends BaseQuickAdapter<GetInfoList.Response.Data, BaseViewHolder> {

        public GuideAdapter() {
            super(R.layout.adapter_business_guide);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetInfoList.Response.Data bean) {

            TextView tvContent = helper.getView(R.id.tvContent);
            TextView tvDate = helper.getView(R.id.tvDate);

            tvContent.setText(bean.getTitle());
            tvDate.setText(bean.getCreateTime());

        }
    }


}
