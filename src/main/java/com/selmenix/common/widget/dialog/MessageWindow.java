/*
 * Shows a non-cancelable message dialog at 80% width and 45% height. It has an optional title,
 * either plain or spannable message text, and one button. The button dismisses the dialog and then
 * calls NoticeListener.ok if a listener is set. onCreateView only inflates the layout.
 * setUiBeforShow binds the views, so it depends on onCreateView having run first.
 */
package com.selmenix.common.widget.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmenix.common.R;

/**
 * Message Show
 *
 */
public class MessageWindow extends BaseDialog<MessageWindow> {
	private String mTitle;
	private String mMessage;
	private TextView tvTitleName;
	private TextView tvSelectSave;
	private TextView tvMessage;
	private View inflate;
	NoticeListener noticeListener;
	private Context mContext;
	private SpannableString spannableString;

	public MessageWindow(Context context, String mTitle, String mMessage) {
		super(context);
		mContext = context;
		this.mTitle = mTitle;
		this.mMessage = mMessage;
	}
	public MessageWindow(Context context, SpannableString spannableString) {
		super(context);
		mContext = context;
		this.spannableString = spannableString;
	}
	
	private void initWindow() {
		widthScale(0.8f);
		heightScale(0.45f);
	}
	
	private void initView(View inflate) {
		tvTitleName = inflate.findViewById(R.id.tvTitleName);
		tvSelectSave = inflate.findViewById(R.id.tvSelectSave);
		tvMessage = inflate.findViewById(R.id.tvMessage);
		if (!TextUtils.isEmpty(mTitle))
			tvTitleName.setText(mTitle);
		// The plain message wins. The spannable text shows only when the message is empty, as it
		// is with the second constructor.
		if (!TextUtils.isEmpty(mMessage)) {
			tvMessage.setText(mMessage);
		} else {
			if (spannableString != null) {
				// If both are missing, the layout's own text is left unchanged.
				tvMessage.setText(spannableString);
			}
		}
	
		tvSelectSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before notifying, so the listener runs after the dialog has been asked
				// to close.
				dismiss();
				if(noticeListener != null)
				noticeListener.ok();
			}
		});

	}

	
	@Override
	public View onCreateView() {
		inflate = View.inflate(mContext, R.layout.pop_error_message, null);
		return inflate;
	}

	@Override
	public void setUiBeforShow() {
		// Uses the inflate field that onCreateView set.
		initView(inflate);
		initWindow();
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	
	public interface NoticeListener{
		void ok();
	}

	public NoticeListener getNoticeListener() {
		return noticeListener;
	}

	public void setNoticeListener(NoticeListener noticeListener) {
		this.noticeListener = noticeListener;
	}
}
