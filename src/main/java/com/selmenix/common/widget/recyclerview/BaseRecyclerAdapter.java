/*
 * Binds a list of items of type T into a RecyclerView, inflating the same item layout for every
 * row and passing each row's holder, item and position to the subclass's convert. When a row is
 * created, setListener attaches click and long-click handlers to the row's root view. Those
 * handlers read the holder's adapter position when the event happens, look the item up in mDatas,
 * and call the listeners held in DefaultAdapter if they are set.
 */
package com.selmenix.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局
 */
public abstract class BaseRecyclerAdapter<T> extends DefaultAdapter<T> {

    protected final int mItemLayoutId;
    protected Context mContext;
    private LinearLayout llFoot;

    public BaseRecyclerAdapter(Context context, int itemLayoutId) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
        // Starts with an empty list, so getItemCount returns 0 and nothing is bound until data is
        // added.
        this.mDatas = new ArrayList<>();
    }

    public BaseRecyclerAdapter(Context context, int itemLayoutId, List<T> datas) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
        // The given list is stored as it is, without a copy, so later changes to it appear once
        // the adapter is notified.
        this.mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        BaseRecyclerHolder holder = new BaseRecyclerHolder(LayoutInflater.from(mContext)
                .inflate(mItemLayoutId,parent,false));
        // The view type is always 0 here because getItemViewType
        // is not overridden, so isEnabled(0) decides clickability for every row.
        setListener(parent,holder,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert((BaseRecyclerHolder) holder,mDatas.get(position),position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so a null list passed to the constructor is tolerated
        // until data is set.
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(BaseRecyclerHolder holder, T t, int position);

    //给Item中的控件设置点击监听
    public void setClickListener(BaseRecyclerHolder baseRecyclerHolder, int viewId, View.OnClickListener onClickListener) {
        baseRecyclerHolder.getView(viewId).setOnClickListener(onClickListener);

    }

    /**
     * 设置item是否响应点击，默认是true
     * @param position
     * @return
     */
    protected boolean isEnabled(int position) {
        return true;
    }

    /**
     * 设置Item的点击和长按事件
     */
    protected void setListener(final ViewGroup parent, final BaseRecyclerHolder viewHolder, int position) {
        if (!isEnabled(position)) return;
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    // Reading the position at click time, instead of capturing it when the holder
                    // was created, keeps the item correct after the holder is recycled for another
                    // row.
                    int position = viewHolder.getAdapterPosition();
                    T item = mDatas.get(position);
                    mOnItemClickListener.onClick(v, viewHolder, item, position);
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != mOnLongItemClickListener) {
                    int position = viewHolder.getAdapterPosition();
                    // The listener's return value is passed back and decides whether the long
                    // press is consumed; with no listener, false leaves it unhandled.
                    return mOnLongItemClickListener.onItemLongClick(view, viewHolder, mDatas.get(position), position);
                }
                return false;
            }
        });

    }

    public void onLoadFinish() {
        if (llFoot != null) {
            llFoot.setVisibility(View.GONE);
        }
    }

    public void onLoadStart() {
        if (llFoot != null) {
            llFoot.setVisibility(View.VISIBLE);
        }
    }


}
