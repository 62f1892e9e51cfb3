/*
 * Builds full server URLs for the app's HTTP calls by joining a base address with a relative path
 * from the Method constants, and holds the session token. Services such as the WeChat payment
 * service pass a Method constant to getUrl and copy token in their constructors, so token must be
 * set before those services are created.
 */
package com.ls.runao.service.base;

import android.text.TextUtils;

/**
 * 类描述 ： api server 地址<br>
 */
public class AppUrl {

	/**
	 * Global and mutable, starting empty; reassigning it later does not change services that
	 * already copied it.
	 */
	public static String token = "";

	/**
	 * Returns the base plus functionName with no separator added, so paths must not start with a
	 * slash; for example appPayWechat yields the first base followed by pay/wechat/appPay. Each
	 * test compares against the literal release.
	 */
	public static String getUrl(String functionName) {
		// 按构建渠道选择服务器地址
		if (TextUtils.equals("release", "release")) {
			// 正式环境
			return "https://server.example/webhall-console/" + functionName;
		} else if (TextUtils.equals("release", "releaseTest")) {
			return "https://10.10.31.91:3433/webhall-console/" + functionName;
		} else if (TextUtils.equals("release", "debugInternet")) {
			return "http://172.21.65.172:7001/webhall/" + functionName;
		} else if (TextUtils.equals("release", "debugInner")) {
			return "http://203.0.113.10:7777/webhall-console/" + functionName;
		} else {
			return "http://172.21.65.172:7001/webhall/" + functionName;
		}
	}

	/**
	 * Relative endpoint paths for getUrl; interface fields are implicitly public static final. The
	 * first segment names the server module, such as auth, crmbusi, pay or article.
	 */
	public interface Method {

		String custVerify = "crmbusi/custVerify";
		// 获取标准代码列表接口
		String getStandardCodeList = "crmbusi/getStandardCodeList";

		String addComAdv = "article/addComAdv";

		String getFlowDetail = "crmbusi/getFlowDetail";

		String getFlowLIST = "crmbusi/getFlowLIST";

		String getInfoList = "article/getInfoList";

		// 登录
		String login = "auth/login";

		// 短信登陆
		String loginSMS = "auth/loginSms";

		// 获取用户下用电客户接口
		String getConsListByUserId = "crmbusi/getConsListByUserId";

		// 注册
		String registered = "auth/registered";

		String modifyPhone = "auth/modifyPhone";

		String modifyUser = "auth/modifyUser";

		// 注销
		String closeAccount = "auth/closeAccount";

		// 获取公匙
		String getPublicKey = "auth/getPublicKey";

		// 获取验证码
		String getVeryCode = "auth/getVeryCode";
		String encrypt = "auth/encrypt";

		// 查询服务状态接口
		String queryServ = "crmbusi/queryServ";

		// 开通或关闭服务接口
		String openOrCloseServ = "crmbusi/openOrCloseServ";

		String queryFileInfo = "crmbusi/queryFileInfo";

		/**
		 * Unlike the others this path ends with a slash, so getUrl returns a URL ending in a
		 * slash.
		 */
		String queryUser = "auth/queryUser/";

		String paraCode = "";

		// ｍpms设备档案接口
		String queryMpMtrInfo = "crmbusi/queryMpMtrInfo";

		// 获取列表地址名称接口
		String queryAddrList = "crmbusi/queryAddrList";

		// 设备报修接口
		String saveMalfInfo = "crmbusi/saveMalfInfo";

		// 总电量信息
		String baseCons = "pay/query/baseCons";

		// 当月信息
		String monthPower = "pay/query/monthPower";

		// 每月电量信息
		String monthBill = "pay/query/monthBill";

		// 用电量信息
		String elecConsum = "pay/query/elecConsum";

		// 查询欠费金额与明细
		String arrearBill = "pay/query/arrearBill";

		// 阿里支付下单
		String precreate = "pay/alipay/precreate";

		// 阿里app支付下单
		String appPayAlipay = "pay/alipay/appPay";

		// 阿里支付成功通知接口
		String notifyAlipay = "pay/alipay/notify";

		// 查询支付状态
		String query = "pay/order/query";

		// 撤销订单
		String cancel = "pay/order/cancel";

		// 关闭微信二维码
		String closeOrder = "pay/wechat/closeOrder";

		String submit = "pay/order/submit";

		String queryOne = "pay/order/queryOne";

		String queryOrderInfoByOrderNo = "pay/wechat/queryOrderInfoByOrderNo";

		// 微信原生扫码支付
		String nativePayByWechat = "pay/wechat/nativePay";

		// 微信app支付下单
		String appPayWechat = "pay/wechat/appPay";

		// 微信app支付成功通知接口
		String notifyByWechat = "pay/wechat/notify";

		// 净额对账的接口对外提供
		String billCheck = "pay/checkBill/billCheck";

		String onlineOpen = "crmbusi/onlineOpen";

		// 修改用户密码
		String modifyPwdAuth = "auth/modifyPwd";
		// 忘记密码
		String forgetPassword = "auth/forgetPassword";

		String modifyPwdCrmbusi = "crmbusi/modifyPwd";
	}

}
