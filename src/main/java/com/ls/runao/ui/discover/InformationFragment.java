/*
 * Shows a pull-to-refresh list of info items requested with info type "13", loaded page by page,
 * and opens a detail screen for a tapped item. initView wires the swipe layout, RecyclerView and
 * DiscoverAdapter into a SwipeRecycleBuilder. The builder's refresh and load-more callbacks both
 * go through refreshData, which sets pageNo and calls loadData. loadData sends one
 * GetInfoListService request for that page; its callback updates totalCount, the mDatas tally and
 * the builder's list, then shows or hides the no-data view. setData starts the first load, so it
 * relies on builder having been created in initView.
 */
package com.ls.runao.ui.discover;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.FastClickUtils;
import com.selmenix.common.utils.ToastUtils;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetInfoList;
import com.ls.runao.service.GetInfoListService;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import pad.android.marketing.librecycleview.SwipeRecycleBuilder;

public class InformationFragment extends BaseFragment {
    private SwipeRecycleBuilder builder;
    private View ildNoData;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvAll;
    private DiscoverAdapter discoverAdapter;

    /**
     * Page number sent with each request; reset to 1 on refresh and raised by one before each
     * load-more attempt.
     */
    private int pageNo = 1;
    /**
     * Rows requested per page, sent as the page size on every request.
     */
    private int pageRec = 10;
    /**
     * Total row count from the server's last usable reply; load-more stops once mDatas holds this
     * many rows, and it stays 0 until a reply sets it.
     */
    private int totalCount = 0;

    /**
     * Every row received since the last refresh; only its size is read, to compare against
     * totalCount.
     */
    private List<GetInfoList.Response.Data> mDatas = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_law, null);
        rvAll = view.findViewById(R.id.rvAll1);
        ildNoData = view.findViewById(R.id.ildNoData);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout1);
        rvAll.setNestedScrollingEnabled(false);

        discoverAdapter = new DiscoverAdapter();
        builder = new SwipeRecycleBuilder(getActivity());

        // Both gestures share refreshData: pull-down passes true to restart at page 1, and
        // reaching the end of the list passes false to fetch the next page.
        builder.setSwipeRefreshLayout(swipeRefreshLayout).setRecyclerView(rvAll)
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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
                // Taps that FastClickUtils judges too close to the previous one are dropped, so a
                // quick double tap opens the detail screen once.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                callSimpleItemClick(adapter, view, position);
            }
        }).setAdapter(discoverAdapter).build();
        rvAll.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void beforeView() {

    }

    @Override
    public void onClick(View v) {

    }

    private void callSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast matches the rows loadData hands to the builder, which are all
        // GetInfoList.Response.Data.
        ActivityManger.openArticleDetailActivity(getActivity(), (GetInfoList.Response.Data) adapter.getItem(position));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setData() {
        refreshData(true);
    }

    public void refreshData(boolean clear) {
        // A refresh empties the tally and keeps load-more off while page 1 is being requested.
        if (clear) {
            pageNo = 1;
            mDatas.clear();
            builder.setEnableLoadMore(false);
            loadData(true);
        } else {
            // Example with totalCount 25 and pages of 10: page 1 gives 10 rows, so page 2 loads
            // (20), then page 3 (25); the next call raises pageNo to 4, finds 25 not below 25, and
            // turns load-more off without a request.
            pageNo++;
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
        request.setInfoType("13");
        request.setPageNo(pageNo);
        request.setPageSize(pageRec);
        GetInfoListService service = new GetInfoListService(getActivity(), request);
        service.exeuce(new IServiceListener<GetInfoList.Response>() {
            @Override
            public void onLoadSuccess(GetInfoList.Response response) {
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    String totle = response.getTotal();
                    // An empty total keeps the previous totalCount; a non-numeric one sets it to
                    // 0, so the next load-more stops at once.
                    if (!TextUtils.isEmpty(totle)) {
                        try {
                            totalCount = Integer.parseInt(totle);
                        } catch (Exception e) {
                            totalCount = 0;
                        }
                    }
                    List<GetInfoList.Response.Data> datas = response.getRows();
                    // A refresh replaces the shown list with this page and a load-more appends it;
                    // both add the rows to mDatas.
                    if (datas != null && datas.size() > 0) {
                        mDatas.addAll(datas);
                        builder.loadMoreComplete();
                        if (isRefresh) {    //刷新
                            builder.setNewData(datas);
                            builder.closeRefresh();
                        } else {
                            builder.addData(datas);
                        }
                    } else {
                        // An empty page on refresh empties the shown list; on load-more it means
                        // no rows are left, so load-more is switched off.
                        builder.loadMoreComplete();
                        if (isRefresh) {    //刷新
                            builder.setNewData(new ArrayList());
                            builder.closeRefresh();
                        } else {
                            builder.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A reply the server marks as failed stops the spinner and load-more and shows
                    // the server's message.
                    builder.closeRefresh();
                    builder.setEnableLoadMore(false);
                    ToastUtils.showToast(BaseResponse.Judge.getRtnMsg(response));
                }
                // Runs after every successful reply, whichever branch above ran, so both an
                // emptied list and a failed first page show ildNoData.
                if (rvAll.getAdapter().getItemCount() == 0) { //若无data就无法进入该方法，所以要在这里改显示
                    ildNoData.setVisibility(View.VISIBLE);
                } else {
                    ildNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadFailure(String message) {
                // A transport failure only stops the spinner and load-more; the current list and
                // the no-data view are left as they were.
                builder.closeRefresh();
                builder.setEnableLoadMore(false);

                ToastUtils.showToast(message);
            }
        });
    }
}
