/*
 * Lists notices page by page with pull-to-refresh and load-more, all wired through
 * SwipeRecycleBuilder onto one RecyclerView and GuideAdapter. A refresh resets to page one. A
 * load-more asks for the next page only while the rows fetched so far are fewer than the total the
 * server reported. loadData then either replaces or appends the adapter data, and mDatas mirrors
 * the fetched rows so the load-more check can count them. Tapping a row opens its detail screen,
 * and quick repeat taps are ignored.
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

/**
 * 通知公告
 **/

public class NoticeActivity extends MyBaseActivity {

    private RecyclerView rvAll;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GuideAdapter guideAdapter;
    private SwipeRecycleBuilder builder;
    // 数据加载相关
    private int pageNo = 1;
    /**
     * Rows requested per page.
     */
    private int pageRec = 10;
    /**
     * This holds the total row count parsed from the response, not a page count.
     */
    private int totalCount = 0;

    /**
     * Rows fetched so far, counted against totalCount; the adapter is fed separately through the
     * builder.
     */
    private List<GetInfoList.Response.Data> mDatas = new ArrayList<>();

    private View ildNoData;

    @Override
    public void beforeView() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_notice);

        ((TextView)findViewById(R.id.tvTitle)).setText("通知公告");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ildNoData = getView(R.id.ildNoData);
        rvAll = getView(R.id.rvAll1);
        swipeRefreshLayout = getView(R.id.swipeRefreshLayout1);
        rvAll.setNestedScrollingEnabled(false);
        guideAdapter = new GuideAdapter();
        builder = new SwipeRecycleBuilder(this);
        // Pulling down reloads from page one, and reaching the end of the list asks for the next
        // page.
        builder .setSwipeRefreshLayout(swipeRefreshLayout)
                .setRecyclerView(rvAll)
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshData(true);
                    }
                }).setOnLoadMoreListener(

                new BaseQuickAdapter.RequestLoadMoreListener() {

                    @Override
                    public void onLoadMoreRequested() {
                        refreshData(false);

                    }
                }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps in quick succession are dropped so one row does not open its detail twice.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                callSimpleItemClick(adapter,view,position);
            }
        }).setAdapter(guideAdapter)
                .build();
        rvAll.setLayoutManager(new LinearLayoutManager(this));
    }

    private void callSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to the reply row type, which is the type GuideAdapter holds.
        ActivityManger.openArticleDetailActivity(this, (GetInfoList.Response.Data)adapter.getItem(position));
    }

    @Override
    public void initData() {

    }

    @Override
    public void updateDatas() {
        refreshData(true);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * On refresh, the page and the fetched rows are reset and load-more is turned off while page
     * one loads. On load-more, the page number is stepped first, and the next request goes out
     * only if rows are still missing. With totalCount 23 and 10 rows per page, 20 fetched rows
     * lead to a request for page 3, and at 23 rows loading stops.
     */
    public void refreshData(final boolean isRefresh) {
        if(isRefresh){
            pageNo = 1;
            mDatas.clear();
            builder.setEnableLoadMore(false);
            loadData(true);
        }else{
            pageNo++;
            if(mDatas.size()<totalCount){
                loadData(false);
            }else{
                builder.closeRefresh();
                builder.setEnableLoadMore(false);
            }
        }

    }



    private void loadData(final boolean isRefresh){
        GetInfoList.Request request = new GetInfoList.Request();
        // Fixed info type sent with every request; the page number and size come from the paging
        // fields.
        request.setInfoType("9");
        request.setPageNo(pageNo);
        request.setPageSize(pageRec);
        GetInfoListService service = new GetInfoListService(this, request);

        service.exeuce(new IServiceListener<GetInfoList.Response>() {
            @Override
            public void onLoadSuccess(GetInfoList.Response response) {
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    String total = response.getTotal();
                    // An empty total keeps the last value. An unparsable total becomes 0, which
                    // stops any further load-more.
                    if(!TextUtils.isEmpty(total)){
                        try{
                            totalCount = Integer.parseInt(total);
                        }catch(Exception e){
                            totalCount = 0;
                        }
                    }
                    List<GetInfoList.Response.Data> datas = response.getRows();
                    if(datas != null && datas.size()>0){
                        // A refresh replaces the adapter rows with this page; a load-more appends
                        // it.
                        mDatas.addAll(datas);
                        builder.loadMoreComplete();
                        if(isRefresh){
                            builder.setNewData(datas);
                            builder.closeRefresh();
                        }else{
                            builder.addData(datas);
                        }

                    }else{
                        builder.loadMoreComplete();
                        // An empty page clears the list on refresh and otherwise ends load-more.
                        if(isRefresh){
                            builder.setNewData(new ArrayList<>());
                            builder.closeRefresh();
                        }else{
                            builder.setEnableLoadMore(false);
                        }
                    }
                }else{
                    builder.closeRefresh();
                    builder.setEnableLoadMore(false);
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }

                // The empty-state view follows the adapter's row count, checked only after a
                // successful call returns.
                if(rvAll.getAdapter().getItemCount() == 0){
                    ildNoData.setVisibility(View.VISIBLE);
                }else{
                    ildNoData.setVisibility(View.GONE);
                }

            }
            @Override
            public void onLoadFailure(String message) {
                // A network failure stops both the refresh indicator and further load-more, and
                // the list keeps the rows it had.
                builder.closeRefresh();
                builder.setEnableLoadMore(false);
                showMessage(message);
            }
        });
    }



    class GuideAdapter extends BaseQuickAdapter<GetInfoList.Response.Data, BaseViewHolder> {

        public GuideAdapter() {
            super(R.layout.adapter_business_guide);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetInfoList.Response.Data item) {
            TextView tvContent = helper.getView(R.id.tvContent);
            TextView tvDate = helper.getView(R.id.tvDate);
            tvContent.setText(item.getTitle());
            tvDate.setText(item.getCreateTime());
        }
    }

}
