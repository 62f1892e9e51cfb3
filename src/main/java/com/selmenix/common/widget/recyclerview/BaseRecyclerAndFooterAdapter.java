/*
 * Shows a list of items of type T followed by a single footer row, whose llFoot container can be
 * shown or hidden to signal loading. getItemCount adds one row after the data, and getItemViewType
 * marks that last row as TYPE_FOOTER. For that row, onCreateViewHolder inflates item_foot, and
 * onBindViewHolder stores its llFoot instead of calling convert. onLoadStart and onLoadFinish
 * change that stored view, so they have an effect only after the footer has been bound. Click
 * handlers are attached to every row, but they call the item listeners only for TYPE_ITEM holders.
 */
package com.selmenix.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selmenix.common.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAndFooterAdapter<T> extends DefaultAdapter<T> {

    protected final int mItemLayoutId;
    protected Context mContext;
    private LinearLayout llFoot;

    //定义两个不同的ITEM类型
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;


    public BaseRecyclerAndFooterAdapter(Context context, int itemLayoutId) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
        this.mDatas = new ArrayList<>();
    }

    public BaseRecyclerAndFooterAdapter(Context context, int itemLayoutId, List<T> datas) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
        this.mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        //进行判断显示类型
        if (viewType == TYPE_ITEM) {
            BaseRecyclerHolder holder = new BaseRecyclerHolder(LayoutInflater.from(mContext)
                    .inflate(mItemLayoutId, parent, false));
            setListener(parent, holder, viewType);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            BaseRecyclerHolder holder = new BaseRecyclerHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_foot, parent, false));
            setListener(parent, holder, R.layout.item_foot);
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //进行判断显示类型，来填充数据
        if (position + 1 != getItemCount()) {
            //将相应位置上的数据显示即可
            convert((BaseRecyclerHolder) holder, mDatas.get(position), position);
        } else {
            // The last row is the footer. Its llFoot view is kept so onLoadStart and onLoadFinish
            // can change its visibility later; with 3 items the count is 4, and position 3 lands
            // here.
            llFoot = ((BaseRecyclerHolder) holder).getView(R.id.llFoot);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so no footer appears until there is data. Otherwise one
        // extra row is added, so 3 items give 4 rows. The list must not be null here.
        return mDatas.size() == 0?0:mDatas.size()+1;
    }

    // 重写这个方法，做一些切换
    @Override
    public int getItemViewType(int position) {
        //进行判断显示类型，传入相应的type
        if (position + 1 == getItemCount()) {
            // Only the position equal to the count minus one is the footer. Every other position
            // maps straight to an mDatas index with no offset.
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public abstract void convert(BaseRecyclerHolder holder, T t, int position);

    //给Item中的控件设置点击监听
    public void setClickListener(BaseRecyclerHolder baseRecyclerHolder, int viewId, View.OnClickListener onClickListener) {
        baseRecyclerHolder.getView(viewId).setOnClickListener(onClickListener);

    }

    /**
     * 设置item是否响应点击，默认是true
     *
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
                // The view-type check stops a tap on the footer from looking up mDatas at an index
                // one past the last item.
                if (null != mOnItemClickListener && viewHolder.getItemViewType() == TYPE_ITEM) {
                    int position = viewHolder.getAdapterPosition();
                    T item = mDatas.get(position);
                    mOnItemClickListener.onClick(v, viewHolder, item, position);
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != mOnLongItemClickListener && viewHolder.getItemViewType() == TYPE_ITEM) {
                    int position = viewHolder.getAdapterPosition();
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
        // Rebinds the rows, so a visible footer is bound again and its llFoot reference is
        // refreshed.
        notifyDataSetChanged();
    }


}
