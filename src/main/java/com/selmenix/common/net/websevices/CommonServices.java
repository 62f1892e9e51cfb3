/*
 * Base for one asynchronous service request whose reply is turned into type T. A subclass adds
 * parameter maps to inpListMap and sets _serCode in fillInput, and parses reply text in
 * JsonToBean. exeuce shows an optional loading dialog, stores the listener and starts a worker
 * thread. The thread checks the network, builds the parameters through getInputArray, calls
 * WebComponentProxy, logs, sorts the reply and posts either a success or a failure message.
 * mHandler receives these messages, calls the listener and closes the dialog. Because mHandler
 * uses the Looper of the constructing thread, instances must be built on a thread that has one.
 */
package com.selmenix.common.net.websevices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonParseException;
import com.selmenix.common.R;
import com.selmenix.common.json.JSONException;
import com.selmenix.common.json.JSONObject;
import com.selmenix.common.utils.DateUtil;
import com.selmenix.common.utils.LogUtil;
import com.selmenix.common.utils.NetWorkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class CommonServices<T1, T> {
	/**
	 * 服务交易成功
	 */
	public static final int SERVICE_SUCCESS = 1002;

	/**
	 * 服务交易失败
	 */
	public static final int SERVICE_FAIL = 1003;

	/**
	 * 服务交易编码
	 */
	protected String _serCode;

	private IServiceListener mListener;
	private Dialog mDialog;

	// 包名
	private final String packageName = CallWSUtil.PDA_PACKAGE_NAME;

	// 类名
	private final String className = CallWSUtil.PDA_COMMON_CLASSNAME;

	// 方法名
	private final String methodName = CallWSUtil.PDA_COMMON_METHOD;

	// 版本
	private final String serVersion_ = "V1";

	/**
	 * fillInput adds to this list, and getInputArray serializes the whole list as one JSON array.
	 */
	protected List<Map> inpListMap = new ArrayList<Map>();

	/**
	 * Unescaped copy of the sent JSON, kept only for the call log written by LoadDataThread.
	 */
	private String jsonStr;

	/**
	 * 请求对象
	 */
	private T1 request;
	/**
	 * 上下文
	 */
	private Context context;
	private boolean isShowDialog = true;

	public CommonServices(Context context, T1 request) {
		this.context = context;
		this.request = request;
	}

	// 入参集合
	protected Object[] getInputArray() {
		// 参数封装
		fillInput();
		// On a JSONException, arr stays null and jsonStr becomes empty, so the call proceeds with
		// no parameter array.
		String paramString = "";

		Object[] arr = null;
		try {
			paramString = JSONObject.valueToString(inpListMap);
			// 替换数据格式，转义双引号
			paramString = paramString.replace("\"", "\\\"");
			// Same three-parameter shape as CallWSUtil, but the version is the fixed "V1" here,
			// not SysConfig.WEBSERVICE_SERVICEVERSION.
			arr = new Object[] { "\"" + serVersion_ + "\"",
					"\"" + _serCode + "\"", "\"" + paramString + "\"" };
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 入参中替换“\”
		jsonStr = paramString.replace("\\", "");
		return arr;
	}

	/*
	 * 填充入参
	 */
	protected abstract void fillInput();

	public void setShowDialog(boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
	}

	/**
	 * 请求服务，异步
	 * 
	 * @param listener
	 */
	public void exeuce(IServiceListener listener) {
		// The dialog is shown on the calling thread before the worker starts, so exeuce should be
		// called from the UI thread.
		if (isShowDialog)
			showDialog();
		this.mListener = listener;
		new LoadDataThread().start();
	}

	/**
	 * 加载数据 开启线程 返回数据集合
	 * 
	 * 
	 */
	private final class LoadDataThread extends Thread {
		private String invokeTime;
		private String responseTime;

		@Override
		public void run() {
			super.run();
			if (NetWorkUtils.isNetWorkOk(context)) {
				try {
					invokeTime = DateUtil.getCurrentDate();
					String response = (String) WebComponentProxy
							.invoke(packageName, className, methodName,
									getInputArray());
					responseTime = DateUtil.getCurrentDate();
					LogUtil.logNetworkData("接口编码《 " + _serCode + " 》服务地址：    "
							+ SysConfig.WEBSERVICE_URL + "\r\n" + "invokeTime : "
							+ invokeTime + " ; responseTime" + responseTime + "\r\n"
							+ "调用服务入参:" + jsonStr + "\r\n" + "出参：" + response
							+ "\r\n");

					// The close message is queued before the success or failure message, so the
					// Handler dismisses the dialog before the listener runs.
					close();

					if (response == null) {
						onLoadFailure("当前没有数据");
						return;
					}
					// Replies are checked in order: the literal text null or an empty SOAP value,
					// then the timeout or no-address markers, then the text 请求失败，. Anything else,
					// including the general error marker, goes to JsonToBean.
					if ("null".equals(response)
							|| "anyType{}".equals(response)) {
						onLoadFailure("当前没有数据!");
					} else if (response
							.equals(SysConfig.webservice_return_timeOut)
							|| response
									.equals(SysConfig.webservice_return_noAddress)) {
						onLoadFailure("当前没有数据!");
					} else if (response.indexOf("请求失败，") != -1) {
						onLoadFailure("服务出错了，请稍后继续！");
					} else if (response != null) {
						T result = null;
						try {
							// A parse exception is only printed; it leaves result null, which is
							// reported below as a failure.
							result = JsonToBean(response);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (result != null)
							onLoadSuccess(result);
						else
							onLoadFailure("接口调用失败，请确认服务器是否正常！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					close();
					onLoadFailure("接口调用失败，请确认服务器是否正常！");
				}
			} else {
				close();
				onLoadFailure("访问异常,请检查网络链接是否正常!");
			}
		}
	}

	public T1 getRequest() {
		return request;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SERVICE_SUCCESS:
				if (mListener != null)
					mListener.onLoadSuccess(msg != null ? msg.obj : null);
				break;
			case SERVICE_FAIL:
				if (mListener != null)
					mListener.onLoadFailure(msg != null ? (String) msg.obj
							: null);
				break;
			// What 0 is the close message sent by close().
			case 0:
				closeDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 关闭加载框,发送一条关闭消息
	 */
	private void close() {
		mHandler.sendEmptyMessage(0);
	}

	// 测试标志
	private Boolean isTestData = false;
	// 接口测试返回值
	private String testResponse;

	/**
	 * 设置测试替代数据返回值
	 * 
	 * @param response
	 */
	public void setTestResponse(String response) {
		testResponse = response;
		isTestData = true;
	}

	/**
	 * 返回测试替代数据返回值
	 */
	private String getTestResponse() {
		return testResponse;
	}

	/**
	 * 加载网络数据成功，发送一条成功消息
	 * 
	 * @param baseBean
	 */
	private void onLoadSuccess(T baseBean) {
		Message msg = new Message();
		msg.what = SERVICE_SUCCESS;
		msg.obj = baseBean;
		mHandler.sendMessage(msg);
	}

	/**
	 * 加载网络数据失败，发送一条错误消息
	 * 
	 * @param errorLog
	 */
	private void onLoadFailure(String errorLog) {
		Message msg = new Message();
		msg.what = SERVICE_FAIL;
		msg.obj = errorLog;
		mHandler.sendMessage(msg);
	}

	/**
	 * JsonToBean
	 * 
	 * @param json
	 * @return
	 * @throws JsonParseException
	 */
	public abstract T JsonToBean(String json) throws JsonParseException;

	/**
	 * 显示加载框
	 */
	private void showDialog() {
		if (!isShowDialog)
			return;
		// Skips showing the dialog while the Activity is finishing; the context must be an
		// Activity, or this cast throws.
		if (((Activity) context).isFinishing())
			return;
		if (mDialog == null) {
			mDialog = new Dialog(context, R.style.loadingDialog);
			mDialog.setContentView(R.layout.dialog_loading);
		}
		mDialog.show();
	}

	/**
	 * 关闭加载框
	 */
	private void closeDialog() {
		if (mDialog == null)
			return;
		// While the Activity is finishing, the dialog is neither dismissed nor cleared.
		if (((Activity) context).isFinishing())
			return;
		mDialog.dismiss();
		// Clearing the field makes the next showDialog build a new dialog.
		mDialog = null;
	}

	/**
	 * 检查服务地址是否可访问（返回200）
	 */
	public boolean isConnect() {
		// Blocks on a network request, so it must run off the main thread; the finally block shuts
		// the client down on every path.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpGet get = new HttpGet(SysConfig.WEBSERVICE_URL);
			return client.execute(get).getStatusLine()
					.getStatusCode() == HttpStatus.SC_OK;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
