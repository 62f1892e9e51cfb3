package com.ls.runao.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.selmenix.common.widget.view.GridViewForScrollView;
import com.ls.runao.R;

/**
 * 设置表格布局方式
 * 
 */
public class BoxViewUtil {

    public static void setGridView(Context context, GridViewForScrollView gridView, int column, int row) {
	int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.image_gridview_width);
	int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.image_gridview_height);
	int cellPadding = context.getResources().getDimensionPixelSize(R.dimen.image_gridview_gap);
	// Each cell is counted with one gap, so 100px images, a 10px gap and 3 columns give (100 +
	// 10) * 3 = 330px. Height follows the same rule with row.
	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((imageWidth + cellPadding) * column,
		(imageHeight + cellPadding) * row);
	params.gravity = Gravity.CENTER_HORIZONTAL;
	gridView.setLayoutParams(params);
	gridView.setColumnWidth(imageWidth);
	gridView.setHorizontalSpacing(cellPadding);
	gridView.setVerticalSpacing(cellPadding);
	// NO_STRETCH keeps each column at exactly imageWidth.
	gridView.setStretchMode(GridView.NO_STRETCH);
	gridView.setNumColumns(column);
    }
}
