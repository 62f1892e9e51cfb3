/*
 * Base for single-layout ListView adapters: getView gets a recycled or new ViewHolder for
 * getResourceLayout(), lets the subclass fill it through the abstract getView(position, holder,
 * item), and returns its row view.
 */
package com.selmenix.common.widget.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 通用适配器：每行用 getResourceLayout 的布局，由子类在 getView(position, holder, item) 中填值。
 * datas 即调用方传入的列表本身，调用方改动后 notifyDataSetChanged 即可刷新
 */
public abstract class MyAdapter extends BaseAdapter {

    protected List datas;
    protected Context mContext;

    public MyAdapter(Context context, List datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index, so ids change as rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView brings back its holder and the child views it cached.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, getResourceLayout());
        getView(position, holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * @Description: 行布局
     */
    public abstract int getResourceLayout();

    /**
     * @Description: 给一行填值
     */
    public abstract void getView(int position, ViewHolder holder, Object item);
}
