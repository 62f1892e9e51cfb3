/*
 * Every screen change in the app goes through the static methods of ActivityManger, and none of
 * them keeps any state between calls. Each method builds an explicit Intent with setClass, adds
 * any extras the target screen reads, and starts it from the calling Activity with either
 * startActivity or startActivityForResult. Most methods first write a log line with the caller and
 * its arguments as JSON. The varargs String parameters are often only logged; just the methods
 * that index params[0..2] actually hand values to the target. Request codes come from the nested
 * RequestCode interface, and ActivityCollector provides the bulk finish.
 */
package com.ls.runao.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.selmenix.common.utils.LogUtil;
import com.ls.runao.bean.GetConsListByUserId;
import com.ls.runao.bean.GetInfoList;
import com.ls.runao.bean.GetStandardCodeList;
import com.ls.runao.ui.business_hall.ApplyElectricityActivity;
import com.ls.runao.ui.business_hall.BillDetailActivity;
import com.ls.runao.ui.business_hall.BillMonthDetailActivity;
import com.ls.runao.ui.business_hall.BillSearchActivity;
import com.ls.runao.ui.business_hall.BusinessGuideActivity;
import com.ls.runao.ui.business_hall.ElectricityDetailActivity;
import com.ls.runao.ui.business_hall.MalfunctionRepairActivity;
import com.ls.runao.ui.business_hall.MpRelationActivity;
import com.ls.runao.ui.business_hall.NoticeActivity;
import com.ls.runao.ui.business_hall.PayElecChargeActivity;
import com.ls.runao.ui.business_hall.ProgressActivity;
import com.ls.runao.ui.business_hall.ProgressDetailActivity;
import com.ls.runao.ui.business_hall.SaleStateActivity;
import com.ls.runao.ui.business_hall.SaleStateMapActivity;
import com.ls.runao.ui.discover.WebAct;
import com.ls.runao.ui.login.ForgetPwdActivity;
import com.ls.runao.ui.login.LoginActivity;
import com.ls.runao.ui.login.PrivacyPolicyDetailActivity;
import com.ls.runao.ui.login.RegisterActivity;
import com.ls.runao.ui.login.RegisterEditUserInfoActivity;
import com.ls.runao.ui.login.ServiceDetailActivity;
import com.ls.runao.ui.login.SetIpActivity;
import com.ls.runao.ui.main.MainActivity;
import com.ls.runao.ui.my.AboutActivity;
import com.ls.runao.ui.my.BaseInfoActivity;
import com.ls.runao.ui.my.BaseInfoEditActivity;
import com.ls.runao.ui.my.ChangeMobileActivity;
import com.ls.runao.ui.my.ComplaintAdviceActivity;
import com.ls.runao.ui.my.ElectricalServiceActivity;
import com.ls.runao.ui.my.ElectricityBalance2Activity;
import com.ls.runao.ui.my.ElectricityBalanceActivity;
import com.ls.runao.ui.my.ModifyPwd2Activity;
import com.ls.runao.ui.my.ModifyPwdActivity;
import com.ls.runao.ui.my.OpenElectricalServiceActivity;
import com.ls.runao.ui.my.PayRecorderActivity;
import com.ls.runao.ui.my.ServiceManagerActivity;
import com.ls.runao.ui.my.SettingActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 集中处理本App的所有界面跳转
 */

public class ActivityManger {
    /**
     * Request codes passed to startActivityForResult. All three constants equal 0, so a caller's
     * onActivityResult gets the same requestCode whichever of these screens returned. A caller
     * that opens more than one of them must tell the results apart some other way, for example by
     * resultCode or the returned Intent's extras.
     */
    public interface RequestCode {
        int REQUEST_CODE_EDIT_INFO = 0;
        int REQUEST_CODE_LOGIN_FROM_MAIN = 0;
        int REQUEST_CODE_REGISTER = 0;
    }

    /**
     * Closes every Activity that ActivityCollector tracks, by delegating to it. Activities that
     * are not registered there stay open.
     */
    public static void finishAll() {
        ActivityCollector.finishAll();
    }

    /**
     * Relaunches the app's own launcher entry point. FLAG_ACTIVITY_CLEAR_TOP makes Android finish
     * every Activity above the launcher Activity if that Activity is already in the task. The
     * calling activity is not finished explicitly here.
     */
    public static void restartApp(Activity activity) {
        LogUtil.log("From Activity : " + activity + "; to Activity : 重新启动APP");
        // getLaunchIntentForPackage resolves the manifest's launcher Activity for this package, so
        // the caller never names the launcher Activity.
        Intent i = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }

    /**
     * 打开应用的设置界面
     *
     * @param from        从哪个界面到该界面
     * @param requestCode 请求码
     */
    public static void goToAppSetting(Activity from, int requestCode) {
        LogUtil.log("From Activity : " + from + "; to Activity : 应用的设置界面");
        Intent i = new Intent();
        // This action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS, the
        // system page for one installed app.
        i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package:<name>" data URI tells the settings page which app to show; here that is
        // always the caller's own package.
        Uri uri = Uri.fromParts("package", from.getPackageName(), null);
        i.setData(uri);
        // Started for a result so the caller learns, under the requestCode it passed, when the
        // user comes back from system settings.
        from.startActivityForResult(i, requestCode);
    }

    public static void openSetIpActivity(Activity from) {
        LogUtil.log("From Activity : " + from + "; to Activity : SetIpActivity");
        Intent intent = new Intent();
        intent.setClass(from, SetIpActivity.class);
        from.startActivity(intent);
    }

    /**
     * The caller chooses the request code, so its onActivityResult can react when the user comes
     * back from login.
     */
    public static void openLoginActivity(Activity from, int requestCode) {
        LogUtil.log("From Activity : " + from + "; to Activity : LoginActivity");
        Intent intent = new Intent();
        intent.setClass(from, LoginActivity.class);
        from.startActivityForResult(intent, requestCode);
    }


    public static void openRegisterActivity(Activity from) {
        LogUtil.log("From Activity : " + from + "; to Activity : RegisterActivity");
        Intent intent = new Intent();
        intent.setClass(from, RegisterActivity.class);
        from.startActivity(intent);
    }

    /**
     * The caller must pass at least three strings, in the order phone, verification code and
     * verification code id. Fewer, or a null array, throws ArrayIndexOutOfBoundsException or
     * NullPointerException before the screen opens. The result comes back under
     * REQUEST_CODE_REGISTER, which is 0.
     */
    public static void openEditUserInfoActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : EditUserInfoActivity");
        Intent intent = new Intent();
        intent.setClass(from, RegisterEditUserInfoActivity.class);
        intent.putExtra("phone", params[0]);
        intent.putExtra("veryCode", params[1]);
        intent.putExtra("veryCodeId", params[2]);
        from.startActivityForResult(intent, RequestCode.REQUEST_CODE_REGISTER);
    }

    /**
     * The "comefrom" extra carries only the simple class name of clazz. For example, passing
     * LoginActivity.class sends "LoginActivity", which the password screen can compare against to
     * decide where to go next. A null clazz throws NullPointerException.
     */
    public static void openForgetPwdActivity(Activity from, Class clazz) {
        LogUtil.log("From Activity : " + from + "; to Activity : EditUserInfoActivity");
        Intent intent = new Intent();
        intent.setClass(from, ForgetPwdActivity.class);
        intent.putExtra("comefrom", clazz.getSimpleName());
        from.startActivity(intent);
    }

    /**
     * The params are written to the log and nowhere else; MainActivity receives no extras. When
     * the caller passes nothing, Java supplies an empty array, which logs as []. The "" branch
     * applies only when an explicit null is passed, and it logs "".
     */
    public static void openMainActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : MainActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, MainActivity.class);
        from.startActivity(intent);
    }

    /**
     * Logs the params like openMainActivity, but starts ApplyElectricityActivity with no extras.
     */
    public static void openApplyElectricityActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : MainActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, ApplyElectricityActivity.class);
        from.startActivity(intent);
    }

    /**
     * Opens ElectricityDetailActivity, not a separate search screen. Only params[0] is forwarded,
     * under the "params" key, and only when at least one value was given. For example, ("A","B")
     * sends "A", while () sends no extra, so the target must handle a missing extra.
     */
    public static void openElectricitySearchActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : MainActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, ElectricityDetailActivity.class);
        if (params != null && params.length > 0)
            intent.putExtra("params", params[0]);
        from.startActivity(intent);
    }

    /**
     * No log line is written here. The cast to Serializable succeeds only when the list's runtime
     * class implements Serializable, as ArrayList does; any other list throws ClassCastException
     * at this point. A null list passes the cast and goes in as a null extra.
     */
    public static void openElectricityDetailActivity(Activity from, String consNo, List<GetConsListByUserId.Response.Data> consList) {
        Intent intent = new Intent();
        intent.setClass(from, ElectricityDetailActivity.class);
        intent.putExtra("consNo", consNo);
        intent.putExtra("consList", (Serializable) consList);
        from.startActivity(intent);
    }

    /**
     * Needs at least one param: params[0] is read unguarded as the "consNo" extra. So a null
     * array, which the log expression tolerates, still throws NullPointerException on the next
     * steps, and an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static void openMpRelationActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : MainActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, MpRelationActivity.class);
        intent.putExtra("consNo", params[0]);
        from.startActivity(intent);
    }

    public static void openBillSearchActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : MainActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, BillSearchActivity.class);
        from.startActivity(intent);
    }

    /**
     * Same extras and the same cast rule as openElectricityDetailActivity, but it targets the
     * monthly bill screen.
     */
    public static void openBillMonthDetailActivity(Activity from, String consNo, List<GetConsListByUserId.Response.Data> consList) {
        Intent intent = new Intent();
        intent.setClass(from, BillMonthDetailActivity.class);
        intent.putExtra("consNo", consNo);
        intent.putExtra("consList", (Serializable) consList);
        from.startActivity(intent);
    }

    /**
     * The params are logged only; BillDetailActivity gets no extras from here.
     */
    public static void openBillDetailActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : MainActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, BillDetailActivity.class);
        from.startActivity(intent);
    }

    public static void openPayElecChargeActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : MainActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, PayElecChargeActivity.class);
        from.startActivity(intent);
    }

    public static void openProgressActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : ProgressActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, ProgressActivity.class);
        from.startActivity(intent);
    }

    /**
     * params[0] must be present and becomes the "appNo" extra. An empty or null array throws
     * before the screen starts.
     */
    public static void openProgressDetailActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : ProgressDetailActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, ProgressDetailActivity.class);
        intent.putExtra("appNo", params[0]);
        from.startActivity(intent);
    }

    public static void openMalfunctionRepairActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : ProgressDetailActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, MalfunctionRepairActivity.class);
        from.startActivity(intent);
    }

    public static void openSaleStateActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : ProgressDetailActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, SaleStateActivity.class);
        from.startActivity(intent);
    }

    /**
     * No log line. The Code object travels under the "StandardCode" key, and Intent.putExtra picks
     * the Serializable or Parcelable overload from Code's declared type.
     */
    public static void openSaleStateMapActivity(Activity from, GetStandardCodeList.Response.Data.Code code) {
        Intent intent = new Intent();
        intent.setClass(from, SaleStateMapActivity.class);
        intent.putExtra("StandardCode", code);
        from.startActivity(intent);
    }

    public static void openBusinessGuideActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : BusinessGuideActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, BusinessGuideActivity.class);
        from.startActivity(intent);
    }

    /**
     * Opens WebAct, not a native article screen, with the whole data object under the "data" key.
     * The log serializes that object itself to JSON, or "" when it is null.
     */
    public static void openArticleDetailActivity(Activity from, GetInfoList.Response.Data data) {
        LogUtil.log("From Activity : " + from + "; to Activity : BusinessGuideActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(data == null ? "" : data));
        Intent intent = new Intent();
        intent.setClass(from, WebAct.class);
        intent.putExtra("data", data);
        from.startActivity(intent);
    }

    public static void openNoticeActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : NoticeActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, NoticeActivity.class);
        from.startActivity(intent);
    }

    /**
     * Works like openElectricitySearchActivity: only the first param is forwarded as "params", and
     * only when one is given.
     */
    public static void openElectricityBalanceActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : NoticeActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, ElectricityBalanceActivity.class);
        if (params != null && params.length > 0)
            intent.putExtra("params", params[0]);
        from.startActivity(intent);
    }

    /**
     * Unlike openElectricityBalanceActivity, this one forwards no params to its target.
     */
    public static void openElectricityBalance2Activity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : NoticeActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, ElectricityBalance2Activity.class);
        from.startActivity(intent);
    }

    public static void openPayRecorderActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : NoticeActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, PayRecorderActivity.class);
        from.startActivity(intent);
    }

    public static void openServiceManagerActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : NoticeActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, ServiceManagerActivity.class);
        from.startActivity(intent);
    }

    /**
     * Started for a result under REQUEST_CODE_REGISTER (0), so the caller's onActivityResult sees
     * code 0 when this screen closes.
     */
    public static void openOpenElectricalServiceActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : NoticeActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, OpenElectricalServiceActivity.class);
        from.startActivityForResult(intent, RequestCode.REQUEST_CODE_REGISTER);
    }

    /**
     * Started for a result with code 0. Settings results therefore share their code with
     * registration and the other screens opened this way.
     */
    public static void openSettingActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : SettingActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, SettingActivity.class);
        from.startActivityForResult(intent, RequestCode.REQUEST_CODE_REGISTER);
    }

    /**
     * Started for a result with code 0 so the caller can refresh after the user views or leaves
     * the base info screen.
     */
    public static void openBaseInfoActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : SettingActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, BaseInfoActivity.class);
        from.startActivityForResult(intent, RequestCode.REQUEST_CODE_REGISTER);
    }

    /**
     * Started for a result with code 0. The edit screen receives no data from the params and must
     * load what it edits itself.
     */
    public static void openBaseInfoEditActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : SettingActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, BaseInfoEditActivity.class);
        from.startActivityForResult(intent, RequestCode.REQUEST_CODE_REGISTER);
    }

    /**
     * Started for a result with code 0. ModifyPwd2Activity, by contrast, is started without a
     * result.
     */
    public static void openModifyPwdActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : SettingActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, ModifyPwdActivity.class);
        from.startActivityForResult(intent, RequestCode.REQUEST_CODE_REGISTER);
    }

    /**
     * Plain startActivity: the caller gets no onActivityResult callback from this screen.
     */
    public static void openModifyPwd2Activity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : SettingActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, ModifyPwd2Activity.class);
        from.startActivity(intent);
    }

    /**
     * The params are logged only and no result is requested.
     */
    public static void openChangeMobileActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : SettingActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, ChangeMobileActivity.class);
        from.startActivity(intent);
    }

    public static void openAboutActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : SettingActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, AboutActivity.class);
        from.startActivity(intent);
    }

    /**
     * Opens the service terms screen; the params are only logged.
     */
    public static void openServiceDetailActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : SettingActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, ServiceDetailActivity.class);
        from.startActivity(intent);
    }

    /**
     * Opens the privacy policy screen; the params are only logged.
     */
    public static void openPrivacyPolicyDetailActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : SettingActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, PrivacyPolicyDetailActivity.class);
        from.startActivity(intent);
    }

    public static void openComplaintAdviceActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : SettingActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, ComplaintAdviceActivity.class);
        from.startActivity(intent);
    }

    /**
     * Started for a result under code 0, like openOpenElectricalServiceActivity, so results from
     * the two service screens cannot be told apart by request code.
     */
    public static void openElectricalServiceActivity(Activity from, String... params) {
        LogUtil.log("From Activity : " + from + "; to Activity : openElectricalServiceActivity\r\n" +
                "userId,userRole,orgNo: \r\n" + new Gson().toJson(params == null ? "" : params));
        Intent intent = new Intent();
        intent.setClass(from, ElectricalServiceActivity.class);

        from.startActivityForResult(intent, RequestCode.REQUEST_CODE_REGISTER);

    }
}
