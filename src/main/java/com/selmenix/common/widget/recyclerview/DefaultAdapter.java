/*
 * Shared fields for RecyclerView adapter subclasses: the item list and optional click and
 * long-click listeners, each called with the row view, its BaseRecyclerHolder, the item and its
 * position.
 */
package com.selmenix.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * BaseRecyclerAdapter 系列的基类：数据和行点击、长按监听
 */
public abstract class DefaultAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mDatas;
    protected OnItemClickListener<T> mOnItemClickListener;
    protected OnItemLongClickListener<T> mOnLongItemClickListener;

    public interface OnItemClickListener<T> {
        void onClick(View view, BaseRecyclerHolder holder, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(View view, BaseRecyclerHolder holder, T item, int position);
    }
}
