/*
 * Gathers a RecyclerView, a SwipeRefreshLayout, an adapter and listeners through chained setters,
 * then build wires them together: a three-column grid, the item touch listener, the load-more
 * listener, adapter binding, and the refresh colour and listener. The setters must run before
 * build, because build reads the fields only once. After build, the other methods pass refresh and
 * load-more state to the adapter and the refresh layout. Most of them skip a target that was never
 * set.
 */
package pad.android.marketing.librecycleview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;

import java.util.List;

/**
 * Desc:  RecylerView 刷新加载的通用Builder
 *
 */

public class SwipeRecycleBuilder {

    Context mContext;
    BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener;
    BaseQuickAdapter mAdapter;
    SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    SimpleClickListener listener;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public SwipeRecycleBuilder(Context context) {
        this.mContext = context;
    }

    public SwipeRecycleBuilder setSwipeRefreshLayout
            (SwipeRefreshLayout mSwipeRefreshLayout) {
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        return this;
    }

    public SwipeRecycleBuilder setRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        return this;
    }

    public SwipeRecycleBuilder setAdapter(BaseQuickAdapter mAdapter) {
        this.mAdapter = mAdapter;
        return this;
    }

    public SwipeRecycleBuilder setOnItemClickListener(SimpleClickListener listener) {
        this.listener = listener;
        return this;
    }

    public SwipeRecycleBuilder setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener) {
        this.requestLoadMoreListener = requestLoadMoreListener;
        return this;
    }

    public SwipeRecycleBuilder setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        return this;
    }

    /**
     * 结束刷新、加载
     */
    public void closeRefresh() {
        // Turns load-more back on and stops the refresh spinner. Each step is skipped when its
        // object is null.
        if (mAdapter != null) {
            mAdapter.setEnableLoadMore(true);
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void loadMoreFaield() {
        if (mAdapter != null) {
            mAdapter.loadMoreFail();
        }
    }

    public void setEnableLoadMore(boolean load) {
        if (mAdapter != null) {
            mAdapter.setEnableLoadMore(load);
        }
    }

    public void loadMoreEnd() {
        if (mAdapter != null) {
            mAdapter.loadMoreEnd();
        }
    }

    public void loadMoreComplete() {
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 添加新的数据
     */

    public void addData(List list) {
        // Unlike the load-more methods, the data methods have no null check, so a non-null adapter
        // must have been set first.
        mAdapter.addData(list);
    }

    /**
     * 刷新数据
     */

    public void setNewData(List list) {
        mAdapter.setNewData(list);
    }

    /**
     * 重置Adapter(清空原有Adapter的数据，重新绑定并显示刷新状态)
     */
    public void resetAdapter() {
        // This needs the adapter, the RecyclerView and the refresh layout all set, because none of
        // them is checked for null here.
        mAdapter.setNewData(null);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    public void build() {
        //初始化recyclerview
        if (mRecyclerView != null) {
            // The span count is fixed at three. A caller that needs another grid must replace the
            // layout manager after build.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            if (listener != null) {
                mRecyclerView.addOnItemTouchListener(listener);
            }
        }
        if (mAdapter != null) {
            // Only the adapter is checked here, so bindToRecyclerView receives mRecyclerView even
            // when setRecyclerView was never called.
            mAdapter.openLoadAnimation(4);
            //初始化上拉加载
            mAdapter.setOnLoadMoreListener(requestLoadMoreListener);
            //绑定adapter
            mAdapter.bindToRecyclerView(mRecyclerView);
        }
        //初始化swipefresh
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
            // The layout is left showing the refreshing state at the end of build. closeRefresh is
            // the method that clears it.
            mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
            //刷新的意思是 正在刷新第一页的数据，(这里正在刷新=正在获取第一页的数据)
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }
}
