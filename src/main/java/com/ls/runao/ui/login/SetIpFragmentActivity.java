/*
 * Lets the user edit the web-service address (protocol, four IPv4 octets, port) and the FTP
 * settings. The values are loaded from shared preferences in beforeView and shown in updateDatas.
 * Saving writes the address to preferences, rebuilds the static SysConfig.WEBSERVICE_URL from it
 * and stores the FTP fields through SetFtpFragmentActivity and RunAoApplication. It also sets
 * "ipChange" when the URL differs from the one seen on entry. The refresh icon saves first so the
 * FTP lookup goes to the newly entered server, and the handler fills the FTP fields from the
 * reply. The static helpers let other code load, apply or seed the same settings without opening
 * this screen.
 */
package com.ls.runao.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.net.websevices.SysConfig;
import com.selmenix.common.utils.SharedPreUtil;
import com.selmenix.common.utils.SharedPreferencesManagement;
import com.selmenix.common.utils.ToastUtils;
import com.ls.runao.R;
import com.ls.runao.RunAoApplication;
import com.ls.runao.bean.BeanGetFtpInfo;
import com.ls.runao.bean.IPSetting;
import com.ls.runao.common.HandlerWhat;
import com.ls.runao.service.FtpInfoWebService;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 设置IP和FTP的信息
 */

public class SetIpFragmentActivity extends MyBaseActivity {
    /**
     * IP_TAG names the preferences file and the other keys name entries in it; IP0 to IP3 become
     * "IP0" to "IP3" by string concatenation, one key per octet.
     */
    private static final String IP_TAG = "IP";
    private static final String IS_SET = "isSetData";
    private static final String IS_HTTPS = "isHttps";
    private static final String PORT = "port";
    private static final String IP = "IP";
    private static final String IP0 = IP + 0;
    private static final String IP1 = IP + 1;
    private static final String IP2 = IP + 2;
    private static final String IP3 = IP + 3;
    private RadioButton http;
    private RadioButton https;
    private EditText ip1;
    private EditText ip2;
    private EditText ip3;
    private EditText ip4;
    private EditText port;
    private EditText ftp1;
    private EditText ftp2;
    private EditText ftp3;
    private EditText ftp4;
    private EditText ftpPort;
    private EditText ftpUserName;
    private EditText ftpPwd;
    private EditText ftpPath;
    private ImageView ivRefresh;
    private Button btnSave;
    /**
     * Filled in the order setListener registers the fields. IPTextWatcher relies on indexes 0 to 3
     * being the octets and index 4 being the port.
     */
    private List<EditText> httpEditTexts = new ArrayList<>();
    private List<EditText> ftpEditTexts = new ArrayList<>();
    private IPSetting iPSetting;
    /**
     * URL in effect when the screen opened; save compares it with the rebuilt URL to decide
     * whether to set the "ipChange" flag.
     */
    private String oldIp;
    private int portGet;
    private boolean protocol;
    private int[] ip;
    private BeanGetFtpInfo storedFtpInfo;
    /**
     * Receives the results that FtpInfoWebService posts, since onClick hands it this handler. A
     * success message carries a BeanGetFtpInfo, what 0 carries a String to show, and a failure
     * shows a toast. Each case closes the progress dialog, except what 0 when its object is not a
     * String.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HandlerWhat.MSG_GET_FTP_PARA_SUCCESS:
                    BeanGetFtpInfo ftpInfo = (BeanGetFtpInfo) msg.obj;
                    setFtps(ftpInfo);
                    closeDialog();
                    break;
                case 0:
                    if (msg.obj != null && msg.obj instanceof String) {
                        showMessage(msg.obj.toString());
                        closeDialog();
                    }
                    break;
                case HandlerWhat.MSG_GET_FTP_PARA_FAIL:
                    ToastUtils.showToast(R.string.obtain_fail);
                    closeDialog();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void beforeView() {
        // Captured before anything on this screen can change it, because setIpSp overwrites
        // SysConfig.WEBSERVICE_URL during save.
        oldIp = SysConfig.WEBSERVICE_URL;
        iPSetting = getIpSp(this);
        storedFtpInfo = SetFtpFragmentActivity.getFtpSp(this);
        // getIpSp always builds a four-element array, with zeros when nothing was saved, so the
        // length check in updateDatas passes.
        ip = iPSetting.getIp();
        portGet = iPSetting.getPort();
        protocol = iPSetting.getProtocol();
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_ip);
        http = findViewById(R.id.http);
        https = findViewById(R.id.https);
        ip1 = findViewById(R.id.ip1);
        ip2 = findViewById(R.id.ip2);
        ip3 = findViewById(R.id.ip3);
        ip4 = findViewById(R.id.ip4);
        port = findViewById(R.id.port);
        ftp1 = findViewById(R.id.ftp1);
        ftp2 = findViewById(R.id.ftp2);
        ftp3 = findViewById(R.id.ftp3);
        ftp4 = findViewById(R.id.ftp4);
        ftpPort = findViewById(R.id.ftpPort);
        ftpUserName = findViewById(R.id.ftpUserName);
        ftpPwd = findViewById(R.id.ftpPwd);
        ftpPath = findViewById(R.id.ftpPath);
        ivRefresh = findViewById(R.id.ivRefresh);
        btnSave = findViewById(R.id.btnSave);
        setListener();
    }

    @Override
    public void updateDatas() {
        findViewById(R.id.btnTitleRight).setVisibility(View.GONE);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("Set IP");
        // Exactly one radio button is checked to match the stored protocol, which checkIPData
        // later requires.
        if (protocol) {
            https.setChecked(true);
            http.setChecked(false);
        } else {
            https.setChecked(false);
            http.setChecked(true);
        }
        if (ip.length == 4) {
            ip1.setText(ip[0] + "");
            ip2.setText(ip[1] + "");
            ip3.setText(ip[2] + "");
            ip4.setText(ip[3] + "");
        }
        port.setText(portGet + "");
        // Shows the stored FTP values; a refresh can later overwrite them through the handler.
        setFtps(storedFtpInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRefresh:
                // Only the address part is validated here. save runs before the lookup so that
                // SysConfig.WEBSERVICE_URL already points at the entered server, and the result
                // arrives through handler rather than the listener.
                if (checkIPData()) {
                    save();
                    FtpInfoWebService getFtpInfoWebService = new FtpInfoWebService(
                            this, handler);
                    getFtpInfoWebService
                            .exeuce(new IServiceListener<BeanGetFtpInfo>() {

                                @Override
                                public void onLoadSuccess(BeanGetFtpInfo data) {

                                }

                                @Override
                                public void onLoadFailure(String e) {

                                }
                            });
                }
                break;
            case R.id.btnTitleLeft:
                finish();
                break;
            case R.id.btnSave:
                // Both checks must pass. save completes before finish, so the preferences and
                // SysConfig are updated before the screen closes.
                if (checkIPData() && checkFTPData()) {
                    save();
                    finish();
                    ToastUtils.showToast(R.string.btn_save);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Splits FTP_IP on literal dots, which is why the regex is escaped. A value in "a.b.c.d" form
     * fills the four octet fields, and any other shape leaves them unchanged while port, user
     * name, password and path are still set.
     */
    private void setFtps(BeanGetFtpInfo ftpInfo) {
        String[] ftp = ftpInfo.getFTP_IP().split("\\.");
        if (ftp.length == 4) {
            ftp1.setText(ftp[0]);
            ftp2.setText(ftp[1]);
            ftp3.setText(ftp[2]);
            ftp4.setText(ftp[3]);
        }
        ftpPort.setText(ftpInfo.getFTP_PORT());
        ftpUserName.setText(ftpInfo.getFTP_USER_NAME());
        ftpPwd.setText(ftpInfo.getFTP_PASSWORD());
        ftpPath.setText(ftpInfo.getFTP_PATH());
    }

    private void setListener() {
        ivRefresh.setOnClickListener(this);
        findViewById(R.id.btnTitleLeft).setOnClickListener(this);
        btnSave.setOnClickListener(this);
        addListener(ip1, httpEditTexts);
        addListener(ip2, httpEditTexts);
        addListener(ip3, httpEditTexts);
        addListener(ip4, httpEditTexts);
        addListener(port, httpEditTexts);

        addListener(ftp1, ftpEditTexts);
        addListener(ftp2, ftpEditTexts);
        addListener(ftp3, ftpEditTexts);
        addListener(ftp4, ftpEditTexts);
        addListener(ftpPort, ftpEditTexts);
    }

    /**
     * Call order decides each field's index in views, and IPTextWatcher depends on that index.
     */
    private void addListener(EditText editText, List<EditText> views) {
        views.add(editText);
        editText.addTextChangedListener(new IPTextWatcher(editText, views));
        // Selecting all on focus lets an automatic focus jump replace the old value as the user
        // types.
        editText.setSelectAllOnFocus(true);
    }

    /**
     * One instance per field, comparing its own EditText against the shared list to find its
     * position.
     */
    class IPTextWatcher implements TextWatcher {
        public EditText mEditText;
        List<EditText> mViews;

        public IPTextWatcher(EditText editText, List<EditText> views) {
            mEditText = editText;
            mViews = views;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // After three characters, focus moves to the next list entry; for example, typing
            // "255" in the first octet moves to the second. The port field (index 4) never moves
            // focus onward.
            if (s.length() == 3) {
                if (mEditText == mViews.get(0)) {
                    mViews.get(1).requestFocus();
                } else if (mEditText == mViews.get(1)) {
                    mViews.get(2).requestFocus();
                } else if (mEditText == mViews.get(2)) {
                    mViews.get(3).requestFocus();
                } else if (mEditText == mViews.get(3)) {
                    mViews.get(4).requestFocus();
                }
            }
            String sNumber = mEditText.getText().toString();
            try {
                if (TextUtils.isEmpty(sNumber)) {
                    return;
                }
                // Parsed as long, so a long port entry such as "99999" parses and is then rejected
                // by the range check instead of overflowing an int.
                long number = Long.parseLong(sNumber);
                if (mEditText == mViews.get(4)) {
                    // Clearing the text fires afterTextChanged again with empty text, and that
                    // call returns early. Input that is not a number is cleared too.
                    if (number > 65535 || number < 0) {
                        ToastUtils.showToast(R.string.hint_validate_port);
                        mEditText.setText("");
                        mEditText.requestFocus();
                    }
                } else if (mEditText != mViews.get(4)) {
                    // For example, "300" in an octet field shows the IP hint, clears the field and
                    // keeps focus there.
                    if (number > 255 || number < 0) {
                        ToastUtils.showToast(R.string.hint_validate_ip);
                        mEditText.setText("");
                        mEditText.requestFocus();
                    }
                }
            } catch (Exception e) {
                ToastUtils.showToast(R.string.hint_number);
                mEditText.setText("");
            }

        }
    }

    /**
     * Requires a chosen protocol, four octets from 0 to 255, and a port that is not empty. The
     * port range is not rechecked here; the watcher already clears values outside 0 to 65535.
     */
    private boolean checkIPData() {
        if (!http.isChecked() && !https.isChecked()) {
            ToastUtils.showToast(R.string.hint_protocol);
            return false;
        }
        if (checkNumber(ip1) && checkNumber(ip2) && checkNumber(ip3)
                && checkNumber(ip4)) {
        } else {
            return false;
        }

        if (port.getText().toString().equals("")) {
            ToastUtils.showToast(R.string.hint_number);
            return false;
        }
        return true;
    }

    /**
     * Checks stop at the first failure, in this order: octets, port, user name, password, path.
     * Each empty text field gets startAnimation and a toast.
     */
    private boolean checkFTPData() {
        if (checkNumber(ftp1) && checkNumber(ftp2) && checkNumber(ftp3)
                && checkNumber(ftp4)) {
        } else {
            return false;
        }

        if (ftpPort.getText().toString().equals("")) {
            ToastUtils.showToast(R.string.hint_number);
            return false;
        }
        if (TextUtils.isEmpty(ftpUserName.getText().toString())) {
            startAnimation(ftpUserName);
            ToastUtils.showToast(R.string.ftp_username_null);
            return false;
        }

        if (TextUtils.isEmpty(ftpPwd.getText().toString())) {
            startAnimation(ftpPwd);
            ToastUtils.showToast(R.string.ftp_pwd_null);
            return false;
        }

        if (TextUtils.isEmpty(ftpPath.getText().toString())) {
            startAnimation(ftpPath);
            ToastUtils.showToast(R.string.ftp_path_null);
            return false;
        }
        return true;
    }

    /**
     * An empty field gives the general number hint, and a value outside 0 to 255 gives the range
     * hint. Both return false so the caller stops.
     */
    private boolean checkNumber(EditText editText) {
        String sIp = editText.getText().toString();
        if (sIp.equals("")) {
            ToastUtils.showToast(R.string.hint_number);
            return false;
        }
        Integer ipData = Integer.valueOf(sIp);
        if (ipData < 256 && ipData >= 0) {

        } else {
            ToastUtils.showToast(R.string.hint_number_0_255);
            return false;
        }
        return true;
    }

    /**
     * 保存到SharedPreferences 并对URL进行设置
     */
    private void save() {
        // A new IPSetting is built instead of reusing the one loaded in beforeView. setIpSp writes
        // IS_SET as true whatever this object holds.
        IPSetting iPSetting = new IPSetting();
        // Both callers run checkIPData first, so one of these branches always sets the protocol.
        if (http.isChecked() && !https.isChecked()) {
            iPSetting.setProtocol(false);
        } else if (!http.isChecked() && https.isChecked()) {
            iPSetting.setProtocol(true);
        }

        String sIp1 = ip1.getText().toString();
        String sIp2 = ip2.getText().toString();
        String sIp3 = ip3.getText().toString();
        String sIp4 = ip4.getText().toString();

        // The fields already passed checkNumber, so each holds a number from 0 to 255.
        int ip[] = new int[]{Integer.valueOf(sIp1), Integer.valueOf(sIp2),
                Integer.valueOf(sIp3), Integer.valueOf(sIp4)};
        iPSetting.setIp(ip);

        iPSetting.setPort(Integer.valueOf(port.getText().toString()));

        // setIpSp also runs setSysConfig, so the comparison below sees the URL rebuilt from these
        // values.
        setIpSp(this, iPSetting);
        saveFTP();
        if (!TextUtils.equals(oldIp, SysConfig.WEBSERVICE_URL)) {
            // The flag is stored as the string "true", not as a boolean.
            SharedPreUtil.put(this, "ipChange", "true");
        }

    }

    /**
     * Missing keys fall back to false and 0. Before the first save this gives isSetData false,
     * HTTP, port 0 and all four octets 0, which settingIp uses to detect first use.
     */
    public static IPSetting getIpSp(Context context) {
        IPSetting setting = new IPSetting();
        SharedPreferences preferences = SharedPreferencesManagement.getSharedPreferences(context, IP_TAG);
        boolean isSetData = preferences.getBoolean(IS_SET, false);
        boolean isHttps = preferences.getBoolean(IS_HTTPS, false);
        int port = preferences.getInt(PORT, 0);

        int ip[] = new int[]{preferences.getInt(IP0, 0),
                preferences.getInt(IP1, 0), preferences.getInt(IP2, 0),
                preferences.getInt(IP3, 0)};
        setting.setSetData(isSetData);
        setting.setProtocol(isHttps);
        setting.setPort(port);
        setting.setIp(ip);
        return setting;
    }

    /**
     * Expects an IP array of at least four entries. commit writes synchronously, and setSysConfig
     * then applies the same values to the live configuration.
     */
    public static void setIpSp(Context context, IPSetting setting) {
        SharedPreferences.Editor editor = SharedPreferencesManagement.getEditor(context, IP_TAG);
        editor.putBoolean(IS_SET, true);
        boolean isHttps = setting.getProtocol();
        editor.putBoolean(IS_HTTPS, isHttps);
        int ips[] = setting.getIp();
        editor.putInt(IP0, ips[0]);
        editor.putInt(IP1, ips[1]);
        editor.putInt(IP2, ips[2]);
        editor.putInt(IP3, ips[3]);
        editor.putInt(PORT, setting.getPort());
        editor.commit();
        setSysConfig(setting);

    }

    /**
     * Joins the four octet fields with dots into one FTP_IP string, the same form setFtps splits.
     * The result goes both to the application object and to preferences.
     */
    private void saveFTP() {
        BeanGetFtpInfo ftpInfo = new BeanGetFtpInfo();
        ftpInfo.setFTP_IP(ftp1.getText().toString() + "."
                + ftp2.getText().toString() + "." + ftp3.getText().toString()
                + "." + ftp4.getText().toString());
        ftpInfo.setFTP_PORT(ftpPort.getText().toString());
        ftpInfo.setFTP_USER_NAME(ftpUserName.getText().toString());
        ftpInfo.setFTP_PASSWORD(ftpPwd.getText().toString());
        ftpInfo.setFTP_PATH(ftpPath.getText().toString());
        RunAoApplication.setFtpPara(ftpInfo);
        SetFtpFragmentActivity.setFtpSp(this, ftpInfo);
    }

    public static void setSysConfig(IPSetting setting) {
        if (setting.getProtocol()) {
            SysConfig.isHttps = true;
            SysConfig.HttpsPort = setting.getPort();
            int ip[] = setting.getIp();
            SysConfig.HttpsWebServiceIp = ip[0] + "." + ip[1] + "." + ip[2]
                    + "." + ip[3];
            SysConfig.WEBSERVICE_URL = "https://"
                    + SysConfig.HttpsWebServiceIp + ":" + SysConfig.HttpsPort
                    + "/web/services/ComponentProxyService";
            Log.d("demoapp", "当前服务器地址： " + SysConfig.WEBSERVICE_URL);
        } else {
            SysConfig.isHttps = false;
            int ip[] = setting.getIp();
            String ips = ip[0] + "." + ip[1] + "." + ip[2] + "." + ip[3];
            SysConfig.WEBSERVICE_URL = "http://" + ips + ":"
                    + setting.getPort() + "/web/services/ComponentProxyService";
            Log.d("demoapp", "当前服务器地址： " + SysConfig.WEBSERVICE_URL);
        }

    }

    /**
     * On first use, when isSetData is false, it stores a fixed default address on HTTP port 8180,
     * and setIpSp also applies it to SysConfig. Otherwise it applies the stored values. Either
     * path leaves SysConfig.WEBSERVICE_URL set.
     */
    public static void settingIp(Context context) {
        IPSetting iPSetting = getIpSp(context);
        if (!iPSetting.isSetData()) {
            iPSetting = new IPSetting();
            iPSetting.setIp(new int[]{196, 43, 252, 41});
            iPSetting.setPort(8180);
            iPSetting.setProtocol(false);
            setIpSp(context, iPSetting);
        } else {
            setSysConfig(iPSetting);
        }

    }

}
