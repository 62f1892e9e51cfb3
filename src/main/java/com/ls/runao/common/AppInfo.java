package com.ls.runao.common;

import android.content.Context;

import com.ls.runao.service.base.AppUrl;
import com.selmenix.common.utils.SharedPreUtil;

/**
 * App全局的数据管理
 *
 */
public class AppInfo {

    public static final String IS_SHOW_LOGIN_TIP = "isFirstLogin";// 是否第一次登录标识
    public static final String LOGIN_STATUS = "loginStatus"; // 登录状态
    public static final String TOKEN = "token"; // token
    public static final String LOGIN_USETID = "userId"; // 用户ID
    public static final String LOGIN_ACCOUNT = "account"; // 用户账号
    public static final String MONEY_SHOW = "moneyShow"; // 金额显示状态
    public static final String LOGIN_EMAIL = "email"; // 用户email
    public static final String LOGIN_PHONE = "phone"; // 用户电话
    public static final String LOGIN_NAME = "name"; // 用户姓名
    public static final String LOGIN_PROFPICTURE = "profPicture"; // 用户头像
    public static final String LOGIN_CUSTNO = "custNo"; // 用户客户编号
    public static final String LOGIN_CUSTPHONE = "custPhone"; // 用户专属电话
    public static final String LOGIN_SYSTEM_PHONE = "systemPhone"; // 系统电话
    public static final String SERVICE_TYPES = "serviceTypes";  // 用户服务类型：0：只可以用电；1：都可以（默认1）
    public static final String SEARCH_CONS_NO = "searchConsNo";  // 设置消费查询的默认查询户号
    public static final String VERTIFY_CUST_NO = "vertifyCustNo"; // 实名认证成功后获取的客户号

    /**
     * 是否登录
     *
     * @param context Context
     * @return boolean 是否登录
     */
    public static boolean isLogined(Context context) {
        return Boolean.parseBoolean(SharedPreUtil.get(context, LOGIN_STATUS));
    }

    /**
     * 是否第一次登录
     *
     * @param context Context
     * @return boolean 是否第一次登录
     */
    public static boolean isFirstLogin(Context context) {
        return Boolean.parseBoolean(SharedPreUtil.get(context, IS_SHOW_LOGIN_TIP));
    }

    /**
     * 是否显示金额
     *
     * @param context Context
     * @return 是否显示金额
     */
    public static boolean isShowMoney(Context context) {
        return Boolean.parseBoolean(SharedPreUtil.get(context, MONEY_SHOW));
    }

    /**
     * 设置金额显示状态
     *
     * @param context      Context
     * @param isClose      是否需要关闭
     */
    public static void setCloseMoney(Context context, boolean isClose) {
        SharedPreUtil.put(context, MONEY_SHOW, "" + isClose);
    }

    /**
     * 设置退出登录清除信息
     *
     * @param context Context
     */
    public static void setLogout(Context context) {
        SharedPreUtil.put(context, LOGIN_STATUS, "false");
        SharedPreUtil.put(context, LOGIN_ACCOUNT, "");
        SharedPreUtil.put(context, LOGIN_USETID, "");
        SharedPreUtil.put(context, LOGIN_EMAIL, "");
        SharedPreUtil.put(context, LOGIN_PHONE, "");
        SharedPreUtil.put(context, LOGIN_NAME, "");
        SharedPreUtil.put(context, LOGIN_PROFPICTURE, "");
        SharedPreUtil.put(context, LOGIN_CUSTNO, "");
        SharedPreUtil.put(context, LOGIN_CUSTPHONE, "");
        SharedPreUtil.put(context, LOGIN_ACCOUNT, "");
        SharedPreUtil.put(context, LOGIN_USETID, "");
        SharedPreUtil.put(context, TOKEN, "");
        AppUrl.token = "";
        SharedPreUtil.put(context, "ElectricityBalance.pickvalue", ""); // 消除
        SharedPreUtil.put(context, "ElectricitySearch.pickvalue", ""); // 消除
    }


    /**
     * 获取用户ID
     *
     * @param context Context
     * @return 用户ID
     */
    public static String getUserId(Context context) {
        return SharedPreUtil.get(context, LOGIN_USETID);
    }

    /**
     * 获取用户的服务类型：
     *
     * @param context
     * @return 0：只可以用电；1：都可以（默认1）
     */
    public static String getServiceTypes(Context context) {
        return SharedPreUtil.get(context, SERVICE_TYPES);
    }

    /**
     * 获取令牌
     *
     * @param context Context
     * @return 令牌
     */
    public static String getToken(Context context) {
        return SharedPreUtil.get(context, TOKEN);
    }


    /**
     * 获取用户姓名
     *
     * @param context Context
     * @return 用户姓名
     */
    public static String getUserName(Context context) {
        return SharedPreUtil.get(context, LOGIN_NAME);
    }

    /**
     * 获取用户的头像路径
     *
     * @param context
     * @return 头像路径
     */

    public static String getProfPicture(Context context) {
        return SharedPreUtil.get(context, LOGIN_PROFPICTURE);
    }

    /**
     * 获取用户专属客服电话
     *
     * @param context
     * @return 用户电话
     */
    public static String getCustPhone(Context context) {
        return SharedPreUtil.get(context, LOGIN_CUSTPHONE);
    }

    /**
     * 获取系统客服电话
     *
     * @param context
     * @return 系统客服电话
     */
    public static String getSystemPhone(Context context) {
        return SharedPreUtil.get(context, LOGIN_SYSTEM_PHONE);
    }

    /**
     * 获取用户email
     *
     * @param context
     * @return email
     */
    public static String getEmail(Context context) {
        return SharedPreUtil.get(context, LOGIN_EMAIL);
    }

    /**
     * @param context
     * @return 用户电话
     */
    public static String getPhone(Context context) {
        return SharedPreUtil.get(context, LOGIN_PHONE);
    }

    /**
     *
     * @param context
     * @return 用户客户编号
     */
    public static String getCustNo(Context context) {
        return SharedPreUtil.get(context, LOGIN_CUSTNO);
    }

    /**
     * 获取户号用于去电费消费查询页面默认查询
     *
     * @param context
     * @return 默认户号
     */
    public static String getSearchConsNo(Context context) {
        return SharedPreUtil.get(context, SEARCH_CONS_NO);
    }

    public static String getVertifyCustNo(Context context){
        return SharedPreUtil.get(context,VERTIFY_CUST_NO);
    }
}
