/*
 * Carries FTP connection details returned by a server call, together with a return flag and
 * message, on top of the connection status fields from BaseBean. isRtnSuccess reads the flag, and
 * isDataValidate checks that all five connection fields are non-empty. isSetData is a separate
 * boolean flag that only its setter changes.
 */
package com.ls.runao.bean;

public class BeanGetFtpInfo extends BaseBean{
	private String RTN_MSG;
	private String RTN_FLAG;// 1：成功 0：失败；
	private String FTP_IP;
	private String FTP_PORT;
	private String FTP_USER_NAME;
	private String FTP_PASSWORD;
	private String FTP_PATH;

	/**
	 * Starts false; only setSetData changes it.
	 */
	private boolean isSetData = false;;

	public boolean isSetData() {
		return isSetData;
	}

	public void setSetData(boolean isSetData) {
		this.isSetData = isSetData;
	}

	public String getRTN_MSG() {
		return RTN_MSG;
	}

	public void setRTN_MSG(String rTN_MSG) {
		RTN_MSG = rTN_MSG;
	}

	public String getRTN_FLAG() {
		return RTN_FLAG;
	}

	public void setRTN_FLAG(String rTN_FLAG) {
		RTN_FLAG = rTN_FLAG;
	}

	public String getFTP_IP() {
		return FTP_IP;
	}

	public void setFTP_IP(String fTP_IP) {
		FTP_IP = fTP_IP;
	}

	public String getFTP_PORT() {
		return FTP_PORT;
	}

	public void setFTP_PORT(String fTP_PORT) {
		FTP_PORT = fTP_PORT;
	}

	public String getFTP_USER_NAME() {
		return FTP_USER_NAME;
	}

	public void setFTP_USER_NAME(String fTP_USER_NAME) {
		FTP_USER_NAME = fTP_USER_NAME;
	}

	public String getFTP_PASSWORD() {
		return FTP_PASSWORD;
	}

	public void setFTP_PASSWORD(String fTP_PASSWORD) {
		FTP_PASSWORD = fTP_PASSWORD;
	}

	public String getFTP_PATH() {
		return FTP_PATH;
	}

	public void setFTP_PATH(String fTP_PATH) {
		FTP_PATH = fTP_PATH;
	}

	/**
	 * Compares RTN_FLAG with "1", and any other value gives false. A null RTN_FLAG throws
	 * NullPointerException, so call this only after the flag is filled.
	 */
	public boolean isRtnSuccess() {
		if (RTN_FLAG.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns false if any of the five FTP fields is empty. Each field must be non-null, because
	 * isEmpty is called on it directly and a null field throws.
	 */
	public boolean isDataValidate() {
		if (FTP_IP.isEmpty() || FTP_PORT.isEmpty() || FTP_USER_NAME.isEmpty()
				|| FTP_PASSWORD.isEmpty() || FTP_PATH.isEmpty()) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "BeanGetFtpInfo [RTN_MSG=" + RTN_MSG + ", RTN_FLAG=" + RTN_FLAG
				+ ", FTP_IP=" + FTP_IP + ", FTP_PORT=" + FTP_PORT
				+ ", FTP_USER_NAME=" + FTP_USER_NAME + ", FTP_PASSWORD="
				+ FTP_PASSWORD + ", FTP_PATH=" + FTP_PATH + "]";
	}

}
