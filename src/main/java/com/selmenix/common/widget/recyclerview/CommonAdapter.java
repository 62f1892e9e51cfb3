/*
 * A generic RecyclerView adapter that inflates one layout per row through ViewHolder.get. It
 * leaves filling each row to the subclass's convert, which receives the holder, the item at that
 * position in mDatas, and the position.
 */
package com.selmenix.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 *
 * RecyclerView的通用Adapter
 *
 * @param <T>
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mLayoutInflater;

    public CommonAdapter(Context context, int layoutId, List<T> datas)
    {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return ViewHolder.get(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        convert(holder, mDatas.get(position),position);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Handing the call to the parent ignores the payloads and falls back to the two-argument
        // onBindViewHolder, so partial updates still rebind the whole row through convert.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     *  1、getItemViewType(int position) ： 如果position上的type相同，holder可以复用
     *
     *  2、onCreateViewHolder(ViewGroup parent, int viewType)
     *
     *  3、onBindViewHolder(VH holder, int position)
     *
     *
     */



    @Override
    public int getItemCount()
    {
        // A null list reports zero rows, so no bind call ever looks up an item in it.
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(ViewHolder holder, T t, int position);

}
