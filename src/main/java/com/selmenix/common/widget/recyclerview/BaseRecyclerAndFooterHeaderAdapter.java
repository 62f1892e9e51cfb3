/*
 * Shows one header row built from a separate header object of type Q, then the items of type T,
 * then a footer row whose llFoot container signals loading. Adapter positions are one ahead of
 * data indexes. getItemViewType sends position 0 to the header and the last position to the
 * footer. onBindViewHolder passes the position minus one to convert, and the click handlers
 * subtract one in the same way. The header is filled through convertHead with mHeadData, while the
 * bound footer's llFoot is kept for onLoadStart and onLoadFinish to show or hide.
 */
package com.selmenix.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selmenix.common.R;

import java.util.List;

public abstract class BaseRecyclerAndFooterHeaderAdapter<T, Q> extends DefaultAdapter<T> {

    protected final int mItemLayoutId;
    protected final int mItemHeadLayoutId;
    protected Context mContext;
    private LinearLayout llFoot;

    //定义三个不同的ITEM类型
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;


    protected Q mHeadData; //头部数据

    public BaseRecyclerAndFooterHeaderAdapter(Context context, int itemLayoutId, int headLayoutId, List<T> datas, Q headData) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
        this.mItemHeadLayoutId = headLayoutId;
        this.mDatas = datas;
        this.mHeadData = headData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        //进行判断显示类型
        if (viewType == TYPE_HEADER) {
            BaseRecyclerHolder holder = new BaseRecyclerHolder(LayoutInflater.from(mContext)
                    .inflate(mItemHeadLayoutId, parent, false));
            // Header rows get the same click wiring as items, but the handlers below do nothing
            // for them because they check for TYPE_ITEM.
            setListener(parent, holder, viewType);
            return holder;
        } else if (viewType == TYPE_ITEM) {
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
        if (getItemViewType(position) == TYPE_HEADER) {
            convertHead((BaseRecyclerHolder) holder, mHeadData);
        } else if (getItemViewType(position) == TYPE_ITEM) {
            // The header takes position 0, so the data index is one less; with 3 items, positions
            // 1 to 3 map to mDatas indexes 0 to 2.
            convert((BaseRecyclerHolder) holder, mDatas.get(position - 1), position - 1);
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            llFoot = ((BaseRecyclerHolder) holder).getView(R.id.llFoot);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives a single row: the header alone, with no footer. Otherwise the header
        // and footer are both added, so 3 items give 5 rows, and position 4 is the footer.
        return mDatas.size() == 0 ? 1 : mDatas.size() + 2;
    }

    // 重写这个方法，做一些切换
    @Override
    public int getItemViewType(int position) {
        // Runs on every type lookup, and onBindViewHolder can call getItemViewType up to three
        // times per bind, so this log fires often.
        Log.d("selmenix","getItemCount() = "+getItemCount());
        //进行判断显示类型，传入相应的type
        if (position == 0) {
            // Position 0 is tested first, so with an empty list the single row is the header
            // rather than the footer.
            return TYPE_HEADER;
        } else {
            if(position != 0 ) {
                if (position + 1 == getItemCount()) {
                    return TYPE_FOOTER;
                }
            }
            return TYPE_ITEM;
        }
    }

    public abstract void convert(BaseRecyclerHolder holder, T t, int position);

    public abstract void convertHead(BaseRecyclerHolder holder, Q q);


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
                if (null != mOnItemClickListener && viewHolder.getItemViewType() == TYPE_ITEM) {
                    // Subtracts the header row to get the data index, matching the offset used in
                    // onBindViewHolder.
                    int position = viewHolder.getAdapterPosition() - 1;
                    T item = mDatas.get(position);
                    mOnItemClickListener.onClick(v, viewHolder, item, position);
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != mOnLongItemClickListener && viewHolder.getItemViewType() == TYPE_ITEM) {
                    int position = viewHolder.getAdapterPosition() - 1;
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
