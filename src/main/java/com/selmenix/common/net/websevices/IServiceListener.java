package com.selmenix.common.net.websevices;

/**
 * 服务交易返回监听器
 * 
 */
public interface IServiceListener<T> {

	/**
	 * 成功返回数据
	 * 
	 * @param data
	 *            服务返回回来的数据
	 */
	public void onLoadSuccess(T data);

	/**
	 * 失败返回异常信息
	 * 
	 * @param exception
	 *            异常
	 */
	public void onLoadFailure(String exception);
}
