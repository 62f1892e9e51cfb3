/*
 * A full-screen single-choice dialog: it lists values as radio rows and, on save, passes the
 * chosen value to a Listener. onCreateView inflates the layout and wires the title, adapter and
 * buttons. setUiBeforShow then sizes the window and makes it non-cancelable. The adapter keeps one
 * checked flag per row in statusMap. Each bind of a checked row copies its value into currentData,
 * which the save button reads. A preset choice text can check a matching row until the user taps
 * any row.
 */
package com.selmenix.common.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selmenix.common.R;
import com.selmenix.common.widget.listview.MyAdapter;
import com.selmenix.common.widget.listview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListPopWindow extends BaseDialog {
	private String mTitle;
	private TextView tvTitleName;
	private Button btnSelectSave;
	private Button btnSelectCancel;
	private ListView listView;
	private View inflate;
	Listener listener;
	private List mPopValues = new ArrayList();
	private PopupListAdapter popupListAdapter;
	private String mChooseTex;
	/**
	 * Set by the first tap on any row and never reset. After that, the preset choice text stops
	 * forcing its row checked on rebind.
	 */
	private boolean isClick = false;

	public ListPopWindow(Context context, String mTitle, List mPopValues, String mChooseTex) {
		super(context);
		this.mTitle = mTitle;
		this.mPopValues = mPopValues;
		this.mChooseTex = mChooseTex;
	}
	
	private void initWindow() {
		widthScale(1.0f);
		heightScale(1.0f);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	
	private void initView(View inflate) {
		tvTitleName = inflate.findViewById(R.id.tvTitleName);
		listView = inflate.findViewById(R.id.listView);
		btnSelectCancel = inflate.findViewById(R.id.btnSelectCancel);
		btnSelectSave = inflate.findViewById(R.id.btnSelectSave);
		tvTitleName.setText(mTitle);
		popupListAdapter = new PopupListAdapter(mContext, mPopValues);
		listView.setAdapter(popupListAdapter);
		// This runs after the adapter is attached. Non-empty text triggers a rebind that checks
		// the row whose text matches.
		popupListAdapter.setChooseText(mChooseTex);
		btnSelectCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btnSelectSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing is reported until a checked row has been bound or tapped and stored
				// in currentData; the dialog closes either way.
				if (listener != null && popupListAdapter.getCurrentPopValue() != null){
					listener.onItemClickListener(popupListAdapter.getCurrentPopValue());
				}
				dismiss();
			}
		});
		
		
	}

	
	public Listener getListener() {
		return listener;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView() {
		inflate = View.inflate(mContext, R.layout.pop_layout, null);
		initView(inflate);
		return inflate;
	}

	@Override
	public void setUiBeforShow() {
		initWindow();
	}
	
	public interface Listener{
		void onItemClickListener(Object value);
	}
	
	/**
	 * data: PopupWindow的显示值
	 *
	 */
	class PopupListAdapter extends MyAdapter {
		 /**
		  * Maps position to checked. It starts false for each row, and setStatusMap rewrites every
		  * row, so at most one row is true.
		  */
		 public Map<Integer, Boolean> statusMap = new HashMap<Integer, Boolean>();
		 public  Object currentData;
		 public String mChooseText;
		public PopupListAdapter(Context context, List list) {
			super(context, list);
			for (int i = 0; list != null && i < list.size(); i++) {
				statusMap.put(i, false);
			}
		}

		@Override
		public int getResourceLayout() {
			return R.layout.item_value;
		}

		@Override
		public void getView(final int finalPosition, ViewHolder vh, Object entity) {
			RadioButton rbShow = vh.getView(R.id.radioButton);
			// Only row 0 shows "Clear" when its value prints as empty. Empty values in later rows
			// show blank text.
			if (finalPosition != 0 || !TextUtils.isEmpty(entity.toString())) {
				rbShow.setText(entity.toString());
			} else {
				rbShow.setText("Clear");
			}
			
			// Binding a checked row also sets currentData. This is how a preset choice reaches the
			// save button once it has been rebound.
			if (statusMap.get(finalPosition) != null && statusMap.get(finalPosition)){ // do not make a omission of null
				currentData = entity;
				rbShow.setChecked(true);
			}else{
				rbShow.setChecked(false);
			}
			// Captured before the choice-text override below. Tapping a row that only the override
			// checked therefore keeps it checked rather than clearing it.
			final boolean isChecked = rbShow.isChecked();
			rbShow.setChecked(statusMap.get(finalPosition) != null && statusMap.get(finalPosition));
			if(TextUtils.equals(mChooseText, entity.toString()) && !isClick){
				// Passing false marks this row true and every other row false, the same path a tap
				// on an unchecked row takes.
				setStatusMap(finalPosition, false);
				rbShow.setChecked(true);
			}
			
			rbShow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isClick = true;
					// Worked toggle with rows 0-2 and row 1 checked: tapping row 2 (isChecked
					// false) leaves only row 2 true, and currentData becomes its value. Tapping
					// row 2 again after the rebind clears every row, and currentData becomes null.
					setStatusMap(finalPosition, isChecked);	
					currentData = statusMap.get(finalPosition) ? entity : null;
					notifyDataSetChanged();
				}
			});
		}

		/**
		 * Only finalPosition can become true, and only when isChecked is false. In every other
		 * case all rows end false.
		 */
		private void setStatusMap(final int finalPosition, final boolean isChecked) {
			for (int j = 0; datas != null && j < datas.size(); j++) {
				if (j == finalPosition && !isChecked) {
					statusMap.put(j, true); // so if you want to set back false value, remember to take null into consideration
				} else if (j == finalPosition && isChecked) {
					statusMap.put(j, false);
				} else {
					statusMap.put(j, false);
				}
			}
		}
		
		/**
		 * Drops the rows, the flags and the current value together, then rebinds to the empty
		 * list.
		 */
		public void clear() {
			statusMap.clear();
			datas.clear();
			currentData = null;
			notifyDataSetChanged();
		}

		public Object getCurrentPopValue() {
			return currentData;
		}
		
		public void setChooseText(String mChooseText){
			// Null or empty text is ignored, so any earlier choice text stays in place.
			if(!TextUtils.isEmpty(mChooseText)){
				this.mChooseText = mChooseText;
				notifyDataSetChanged();
			}
			
		}
	}


}
