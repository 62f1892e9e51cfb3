/*
 * A non-cancelable progress dialog at 95% width and 55% height. onCreateView inflates the layout
 * and looks up the bar and three text views. Callers then update these through the setters. Every
 * setter needs onCreateView to have run, because the view fields stay null until then.
 */
package com.selmenix.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmenix.common.R;

public class MyProgressBar extends BaseDialog<MyProgressBar> {

	private ProgressBar progressbar;
	private View inflate;
	private TextView tvProgress;
	private TextView tvTitle;
	private TextView tvInfor;

	public MyProgressBar(Context context) {
		super(context);
	}


	@Override
	public View onCreateView() {
		widthScale(0.95f);
		heightScale(0.55f);
		inflate = View.inflate(mContext, R.layout.dialog_update_version, null);
		// getView reads inflate, so these lookups must come after the inflation above.
		progressbar = getView(R.id.pbDownload);
		tvProgress = getView(R.id.tvProgress);
		tvTitle = getView(R.id.tvTitle);
		tvInfor = getView(R.id.tvInfor);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		return inflate;
	}

	public void setProgress(int currentProgress, int totalProgress) {
		// Max is set first. Otherwise a new progress above the old max would be clamped, whereas
		// 30 of 120 now shows a quarter full.
		progressbar.setMax(totalProgress);
		progressbar.setProgress(currentProgress);
	}

	public void setProgress(String progress) {
		tvProgress.setText(progress);
	}

	public void setTitle(String title) {
		// Null becomes empty text rather than reaching setText.
		tvTitle.setText(title == null ? "" : title);
	}

	public void setComment(String comment) {
		tvInfor.setText(comment == null ? "" : comment);
	}
	/**
	 * The caller's target type decides, and a mismatch fails at the caller's
	 * assignment. Calling this before onCreateView fails because inflate is still null.
	 */
	public <T extends View> T getView(int id) {
		return inflate.findViewById(id);
	}

	@Override
	public void setUiBeforShow() {
	}
}
