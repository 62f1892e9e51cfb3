/*
 * Gathers the SQLite table names as string constants, so that queries share one spelling of each
 * name. Each constant's value equals its Java name except PRICE_INFO, whose value is
 * NEW_PRICE_INFO. Code using TableName.PRICE_INFO therefore reaches the table NEW_PRICE_INFO.
 * Changing a value redirects every query that uses the constant, while the Java name stays the
 * same.
 */
package com.ls.runao.db.base;

public class TableName {
    //登陆信息表
    public static final String LOGIN_INFO = "LOGIN_INFO";
    //基础资料-供电所表
    public static final String ORG_INFO = "ORG_INFO";
    //基础资料-电压等级
    public static final String LINE_INFO = "LINE_INFO";
    //基础资料-计量点信息
    public static final String MP_INFO = "MP_INFO";
    //基础资料-档案信息
    public static final String CUST_INFO = "CUST_INFO";
    //基础资料-电表信息
    public static final String METER_INFO = "METER_INFO";


    //现场检查-主子表
    public static final String SUB_INFO = "SUB_INFO";
    public static final String MAIN_SUB_INFO = "MAIN_SUB_INFO";
    //现场检查-主表
    public static final String SUBCON_INFO = "SUBCON_INFO";
    //现场检查-基础表
    public static final String P_CODE = "P_CODE";
    //现场检查-辅助服务
    public static final String P_AUXILARY_INFO = "P_AUXILARY_INFO";
    //现场检查-互感器
    public static final String MUTUALINDUCTOR_INFO = "MUTUALINDUCTOR_INFO";
    //现场检查-抄表管理
    public static final String METER_READ_INFO = "METER_READ_INFO";
    //现场检查-图片
    public static final String P_PIC_ATTACH = "P_PIC_ATTACH";
    public static final String P_QUERY_METER_INFO="P_QUERY_METER_INFO";
    //现场检查-可装区域信息
    public static final String TG_INFO = "TG_INFO";
    //用户联系人信息
    public static final String CONTACT_INFO = "CONTACT_INFO";
    //工作信息
    public static final String WORK_INFO = "WORK_INFO";
    //上访信息
    public static final String UPRISE_INFO = "UPRISE_INFO";
    //现场试验验收信息
    public static final String ONSITE_TEST_ACCEPTANCE_INFO = "ONSITE_TEST_ACCEPTANCE_INFO";
    //安装验收信息
    public static final String INSTALLATION_VERIFICATION_INFO = "INSTALLATION_VERIFICATION_INFO";
    //设备信息
    public static final String DEV_INFO = "DEV_INFO";
    //价格信息
    public static final String PRICE_INFO = "NEW_PRICE_INFO";


    public static final String LANGUAGE_INFO = "LANGUAGE_INFO";


}
