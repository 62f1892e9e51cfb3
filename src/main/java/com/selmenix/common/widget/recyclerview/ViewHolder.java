/*
 * BaseRecyclerHolder whose get() inflates layoutId with parent's layout params but unattached,
 * since RecyclerView adds item views itself.
 */
package com.selmenix.common.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * CommonAdapter 的 ViewHolder
 */
public class ViewHolder extends BaseRecyclerHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public static ViewHolder get(Context context, ViewGroup parent, int layoutId) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }
}
