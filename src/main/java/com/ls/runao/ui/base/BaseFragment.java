/*
 * Gives fragments a fixed setup order: onCreate passes the arguments bundle to initData,
 * onCreateView runs beforeView then returns initView's view, and onActivityCreated calls setData,
 * all four being left to subclasses. It also shows and hides a loading dialog, an error window and
 * a progress bar for subclasses, and fills text widgets so that missing values show as blank.
 */
package com.ls.runao.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.common.widget.dialog.MessageWindow;
import com.selmenix.common.widget.dialog.MyProgressBar;
import com.ls.runao.R;

/**
 * 基类Fragment
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public final String EXTRA_USER_ROLE = "USER_ROLE";

    public final String EXTRA_USER_ID = "USER_ID";

    public final String EXTRA_SYS_USER_ORGNO = "SYS_USER_ORGNO";
    //终端角色
    /** 01-IE **/
    public static final String ROLE_IE = "01";
    /** 02-华为 **/
    public static final String ROLE_HUWWEI = "02";
    public  final String APP_WORK_STATUS_TO_COLLECTED = "01";
    public  final String APP_WORK_STATUS_TO_UPLOAD = "02";
    public final String APP_WORK_STATUS_UPLOADED = "03";

    public String userId = "";
    public String userRole = "";
    public String orgNo = "";

    // 加载框
    private Dialog dialog;
    public MyProgressBar myProgressBar;
    MessageWindow messageWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// getArguments() is null when no bundle was attached, so initData must accept null.
    	initData(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// The container is not handed on, so initView inflates its layout without a parent.
    	beforeView();
    	return initView(inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// Runs after onCreateView, so the views built in initView already exist here.
    	setData();
    }

    /**
     * @param bundle
     * @Description: 初始化数据
     */
    public abstract void initData(Bundle bundle);

    /**
     * @Description: 在onCreateView之前的操作
     */
    public abstract void beforeView();

    /**
     * @param inflater
     * @return View
     * @Description: 初始化布局
     */
    public abstract View initView(LayoutInflater inflater);

    /**
     * @Description: 初始化适配器、 控件值
     */
    public abstract void setData();

    /**
     * @Description: 显示加载框
     */
    protected void showDialog() {
	// Built on first use and then reused, so later calls only show the same dialog again.
	if (dialog == null) {
	    dialog = new Dialog(getActivity(), R.style.loadingDialog);
	    dialog.setContentView(R.layout.dialog_loading);
	    // 设置点击空白处不消失
	    dialog.setCanceledOnTouchOutside(false);
	    // Returning true consumes every key, including back, so the dialog stays up until
	    // closeDialog is called.
	    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		    return true;// 返回true拦截按钮
		}
	    });
	}
	// A finishing activity gets no dialog; getActivity() must be non-null, so the fragment has to
	// be attached.
	if (!getActivity().isFinishing()) {
	    if (!dialog.isShowing())
		dialog.show();
	}
    }

    /**
     * @Description: 隐藏加载框
     */
    protected void closeDialog() {
	// Like showDialog, this does nothing while the activity is finishing.
	if (!getActivity().isFinishing()) {
	    if (dialog != null) {
	    	if (dialog.isShowing()) {
	    		dialog.dismiss();
	    	}
	    }
	}
    }

	public void setText(TextView tv, String value) {
		tv.setText(getValue(value));
	}

	public void setText(EditText et, String value) {
		et.setText(getValue(value));
	}

	public void setButton(Button bt, String value) {
		bt.setText(getValue(value));
	}

	
	/**
	 * 获取正式有效的值
	 * 
	 * @param value
	 * @return
	 */
	public String getValue(String value) {
		// Null, "" and the literal text "null" all become "", so "null" shows as blank and "abc"
		// stays "abc".
		if (TextUtils.isEmpty(value) || TextUtils.equals("null", value)) {
			return "";
		}
		return value;
	}

    /** 消息框显示 */
    public void showErrorMessage(String message) {
    	// Each call builds a new window and overwrites the field; it cannot be cancelled by back
    	// or an outside touch.
    	messageWindow = new MessageWindow(getActivity(), "Notice", message);
    	messageWindow.setCancelable(false);
    	messageWindow.setCanceledOnTouchOutside(false);
    	if (!messageWindow.isShowing()) {
    		messageWindow.show();
    	}
    }
    
    /** 打开进度窗口  */
    public void showProgress() {
    	// Each call creates a new bar starting at 0, 0; closeProgress only dismisses the most
    	// recent one.
    	myProgressBar = new MyProgressBar(getActivity());
    	myProgressBar.show();
    	myProgressBar.setProgress(0, 0);
    }

    /** 关闭进度窗口 */
    public void closeProgress() {
        if (!getActivity().isFinishing()) {
        	if (myProgressBar!=null) {
        		if (myProgressBar.isShowing()) {
        			myProgressBar.dismiss();
        		}
			}
        }
    }
}
