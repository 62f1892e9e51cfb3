/*
 * A confirmation dialog with a message and two buttons. Each button dismisses the dialog, then
 * reports ok or cancel to DialogListener if one is set. onCreateView inflates the layout.
 * setUiBeforShow binds the views, sizes the window to 80% by 45% and makes it non-cancelable.
 * Neither back nor an outside touch closes it.
 */
package com.selmenix.common.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmenix.common.R;

public class NoticeDialog extends BaseDialog<NoticeDialog> {
	
	private String mMessage;
	private TextView tvSelectCancle;
	private TextView tvSelectSave;
	private TextView tvMessage;
	private View inflate;
	private Context mContext;
	/**
	 * Optional. Both buttons still dismiss the dialog when this is null.
	 */
	private DialogListener dialogListener;

	public NoticeDialog(Context context, String mMessage) {
		super(context);
		mContext = context;
		this.mMessage = mMessage;
	}
	
	private void initWindow() {
		widthScale(0.8f);
		heightScale(0.45f);
	}
	
	private void initView(View inflate) {
		tvSelectCancle = inflate.findViewById(R.id.tvSelectCancle);
		tvSelectSave = inflate.findViewById(R.id.tvSelectSave);
		tvMessage = inflate.findViewById(R.id.tvMessage);
		// An empty or null message leaves the layout's own text in place.
		if (!TextUtils.isEmpty(mMessage)) {
			tvMessage.setText(mMessage);
		}
		tvSelectSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissal comes before the callback, matching the cancel button below.
				dismiss();
				if(dialogListener != null){
					dialogListener.ok();
				}
			}
		});
		
		tvSelectCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if(dialogListener != null){
					dialogListener.cancel();
				}
			}
		});
		
	}

	
	@Override
	public View onCreateView() {
		inflate = View.inflate(mContext, R.layout.dialog_notice, null);
		return inflate;
	}

	@Override
	public void setUiBeforShow() {
		// Needs the inflate field that onCreateView set.
		initView(inflate);
		initWindow();
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	
	public interface DialogListener{
		void ok();
		void cancel();
	}

	public DialogListener getDialogListener() {
		return dialogListener;
	}

	public void setDialogListener(DialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	
}
