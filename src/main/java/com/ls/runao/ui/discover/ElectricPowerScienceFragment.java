/*
 * Shows a paged list of articles of info type "14". setData starts the first refresh, and initView
 * wires pull-to-refresh, load-more and item taps, which open ArticleDetailActivity, through
 * SwipeRecycleBuilder. refreshData picks the page and decides whether another page should be
 * fetched. loadData calls GetInfoListService and feeds each page to the builder. mDatas and
 * totalCount, both shared between the two methods, decide when paging stops, and the no-data view
 * follows the adapter's item count after each successful response.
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

/**
 * 电力知识科普
 */

public class ElectricPowerScienceFragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvAll;
    private View ildNoData;
    private SwipeRecycleBuilder builder;
    private DiscoverAdapter discoverAdapter;

    /**
     * pageNo is 1-based, and pageRec is the page size sent with each request.
     */
    private int pageNo = 1, pageRec = 10;
    /**
     * Comes from the server's total field. It stays 0 until the first success, and it is reset to
     * 0 when the total can't be parsed.
     */
    private int totalCount = 0;//总条数
    /**
     * Accumulates every row loaded since the last refresh; it is used only to compare against
     * totalCount.
     */
    private List<GetInfoList.Response.Data> mDatas = new ArrayList<>();

    @Override
    public void setData() {
        refreshData(true);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_law, null);
        rvAll = view.findViewById(R.id.rvAll1);
        ildNoData = view.findViewById(R.id.ildNoData);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout1);
        // Turning off nested scrolling lets the list scroll smoothly inside the swipe layout.
        rvAll.setNestedScrollingEnabled(false);
        discoverAdapter = new DiscoverAdapter();
        builder =  new SwipeRecycleBuilder(getActivity());
        builder.setSwipeRefreshLayout(swipeRefreshLayout).
                setRecyclerView(rvAll).
                setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshData(true);
                    }
                }).
                setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        refreshData(false);
                    }
                }).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Ignores taps that come too quickly after the previous one, so the detail
                        // page does not open twice.
                        if (FastClickUtils.isFastClick()) return;
                        ActivityManger.openArticleDetailActivity(getActivity(), (GetInfoList.Response.Data) adapter.getItem(position));
                    }
                }).setAdapter(discoverAdapter).build();
        rvAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    /**
     * A refresh goes back to page 1, clears the count and turns off load-more while page 1 is in
     * flight. Load-more moves the page on first and then fetches only while fewer rows than
     * totalCount are held. Example: with a total of 23, pages 2 and 3 load, and after 23 rows the
     * next request closes loading instead. pageNo moves on even when nothing is fetched; the next
     * refresh resets it.
     */
    public void refreshData(boolean isRfresh) {
        if (isRfresh) {
            pageNo = 1;
            mDatas.clear();
            builder.setEnableLoadMore(false);
            loadData(true);
        } else {
            pageNo++;
            if (mDatas.size() < totalCount) {
                loadData(false);
            } else {
                builder.closeRefresh();
                builder.setEnableLoadMore(false);
            }
        }
    }

    private void loadData(final boolean isRfresh) {
        GetInfoList.Request request = new GetInfoList.Request();
        request.setInfoType("14");//电力知识科普
        request.setPageNo(pageNo);
        request.setPageSize(pageRec);
        GetInfoListService service = new GetInfoListService(getActivity(), request);
        service.exeuce(new IServiceListener<GetInfoList.Response>() {
            @Override
            public void onLoadSuccess(GetInfoList.Response result) {
                if (BaseResponse.Judge.isRtnSuccess(result)) {
                    String total = result.getTotal();
                    // An empty total keeps the previous count, while a non-numeric one sets it to
                    // 0, which stops the next load-more.
                    if (!TextUtils.isEmpty(total)) {
                        try {
                            totalCount = Integer.parseInt(total);
                        } catch (Exception e) {
                            totalCount = 0;
                        }
                    }
                    List<GetInfoList.Response.Data> dataList = result.getRows();
                    // A non-empty page is counted in mDatas. On refresh it replaces the list and
                    // ends the spinner, while on load-more it is appended.
                    if (dataList != null && dataList.size() > 0) {
                        builder.loadMoreComplete();
                        mDatas.addAll(dataList);
                        if(isRfresh){
                            builder.setNewData(dataList);
                            builder.closeRefresh();
                        }else {
                            builder.addData(dataList);
                        }
                    } else {
                        // An empty page gives an empty list on refresh; on load-more it means
                        // there is nothing further, so loading is turned off.
                        builder.loadMoreComplete();
                        if(isRfresh){
                            builder.setNewData(new ArrayList<GetInfoList.Response.Data>());
                            builder.closeRefresh();
                        }else {
                            builder.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A failed return code stops both kinds of loading and shows the server's
                    // message.
                    builder.closeRefresh();
                    builder.setEnableLoadMore(false);
                    ToastUtils.showToast(BaseResponse.Judge.getRtnMsg(result));
                }
                // Runs after every server response, including a failed return code, but not after
                // a network failure.
                if (rvAll.getAdapter().getItemCount() == 0) {
                    ildNoData.setVisibility(View.VISIBLE);
                } else {
                    ildNoData.setVisibility(View.GONE);
                }
            }
            @Override
            public void onLoadFailure(String errStr) {
                // On a network failure loading stops and the error text is shown, but the no-data
                // view is left as it was.
                builder.closeRefresh();
                builder.setEnableLoadMore(false);
                ToastUtils.showToast(errStr);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void beforeView() {

    }

    @Override
    public void initData(Bundle bundle) {

    }
}
