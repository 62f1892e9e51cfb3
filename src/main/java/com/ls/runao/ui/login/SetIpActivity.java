/*
 * Lets the user edit the web-service address (http or https, four octets, port) and the FTP
 * connection details, stores both in preferences, and rebuilds the global service URL from them.
 * When the screen opens, beforeView reads the stored settings into fields and updateDatas copies
 * them into the views. Saving validates the input, writes the IP settings through setIpSp (which
 * also updates SysConfig) and the FTP settings through saveFTP, then sets a flag if the URL
 * changed. The static helpers getIpSp, setIpSp, setSysConfig and settingIp let other code load the
 * "IP" preferences and apply them without this screen. Text watchers keep octets within 0–255 and
 * ports within 0–65535, and move focus forward after three digits.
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

public class SetIpActivity extends MyBaseActivity {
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

    private boolean protocol;
    /**
     * Four octets read from preferences; getIpSp always builds a four-element array, with 0 for
     * any key that was never saved.
     */
    private int[] ip;
    private int portGet;
    /**
     * Service URL as it was when the screen opened; save compares it with the rebuilt URL to
     * decide whether to set the "ipChange" flag.
     */
    private String oldIp;
    private IPSetting iPSetting;
    private BeanGetFtpInfo storedFtpInfo;

    @Override
    public void beforeView() {
        // Captured before any save, because setIpSp calls setSysConfig, which overwrites
        // SysConfig.WEBSERVICE_URL.
        oldIp = SysConfig.WEBSERVICE_URL;
        iPSetting = getIpSp(this);
        storedFtpInfo = SetFtpActivity.getFtpSp(this);

        ip = iPSetting.getIp();
        portGet = iPSetting.getPort();
        protocol = iPSetting.getProtocol();
    }

    @Override
    public void initView() {
        // updateDatas needs both the views found here and the fields filled in beforeView, so it
        // must run after these two methods.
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
    public void initData() {

    }

    @Override
    public void updateDatas() {
        findViewById(R.id.btnTitleRight).setVisibility(View.GONE);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("Set IP");

        if (protocol) {
            https.setChecked(true);
            http.setChecked(false);
        } else {
            https.setChecked(false);
            http.setChecked(true);
        }
        // With no saved settings the boxes show "0" in every octet and the port box shows "0",
        // because those are getIpSp's defaults.
        if (ip.length == 4) {
            ip1.setText(ip[0] + "");
            ip2.setText(ip[1] + "");
            ip3.setText(ip[2] + "");
            ip4.setText(ip[3] + "");
        }
        port.setText(portGet + "");

        setFtps(storedFtpInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTitleLeft:
                finish();
                break;
            case R.id.ivRefresh:
                // Refreshing checks only the IP boxes, then saves both the IP settings and
                // whatever is in the FTP boxes, so the request uses the new address.
                if (checkIPData()) {
                    save();
                    // The service gets this activity's handler, whose FTP-parameter cases fill the
                    // FTP boxes with the reply or show a failure toast, and close the dialog in
                    // either case.
                    FtpInfoWebService ftp = new FtpInfoWebService(
                            SetIpActivity.this, handler);
                    ftp.exeuce(new IServiceListener<BeanGetFtpInfo>() {

                        @Override
                        public void onLoadSuccess(BeanGetFtpInfo data) {
                        }

                        @Override
                        public void onLoadFailure(String errorMsg) {
                        }
                    });
                }
                break;
            case R.id.btnSave:
                // Both checks must pass before anything is written; finish runs before the toast,
                // so the toast still shows after the screen closes.
                if (checkIPData() && checkFTPData()) {
                    save();
                    finish();
                    ToastUtils.showToast(R.string.btn_save);
                }
                break;
        }
    }

    private void setFtps(BeanGetFtpInfo fp) {
        // The regex-escaped dot splits on a literal '.', so for example "a.b.c.d" gives four
        // parts; any other count leaves the four FTP octet boxes unchanged, but the port, user,
        // password and path are still filled.
        String[] ftps = fp.getFTP_IP().split("\\.");
        if (ftps.length == 4) {
            ftp1.setText(ftps[0]);
            ftp2.setText(ftps[1]);
            ftp3.setText(ftps[2]);
            ftp4.setText(ftps[3]);
        }
        ftpPort.setText(fp.getFTP_PORT());
        ftpUserName.setText(fp.getFTP_USER_NAME());
        ftpPwd.setText(fp.getFTP_PASSWORD());
        ftpPath.setText(fp.getFTP_PATH());
    }

    /**
     * Handles messages from the FTP info service, all on the main thread, so updating views here
     * is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
			/*
			 * 服务器请求失败
			 */
                case 0:
				/*
				 * 需要弹出提示的失败的详细信息，请放在msg.obj中，String格式
				 */
                    if (msg.obj != null && msg.obj instanceof String) {
                        showMessage(msg.obj.toString());
                        closeDialog();
                    }
                    break;

                case HandlerWhat.MSG_GET_FTP_PARA_SUCCESS:
                    BeanGetFtpInfo ftpInfo = (BeanGetFtpInfo) msg.obj;
                    setFtps(ftpInfo);
                    closeDialog();
                    break;
                case HandlerWhat.MSG_GET_FTP_PARA_FAIL:
                    ToastUtils.showToast(R.string.obtain_fail);
                    closeDialog();
                    break;
            }
        }
    };

    /**
     * 为编辑控件设置监听
     */
    private void setListener() {
        ivRefresh.setOnClickListener(this);
        findViewById(R.id.btnTitleLeft).setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // The order of these calls sets each list's order, which IPTextWatcher depends on: indexes
        // 0–3 are the octets and index 4 is the port.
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

    private List<EditText> httpEditTexts = new ArrayList<EditText>();
    private List<EditText> ftpEditTexts = new ArrayList<EditText>();

    /**
     * One list is shared by the five boxes of a group, so each watcher can find the next box and
     * tell whether its own box is the port. Select-all on focus means typing into a box replaces
     * its old value.
     */
    private void addListener(EditText editText, List<EditText> views) {
        views.add(editText);
        IPTextWatcher watcher = new IPTextWatcher(editText, views);
        editText.addTextChangedListener(watcher);
        editText.setSelectAllOnFocus(true);
    }

    /**
     * Validates each keystroke in a group of five boxes, where the fifth is the port, and moves
     * focus forward once three characters are typed.
     */
    class IPTextWatcher implements TextWatcher {

        public EditText mEditText;
        List<EditText> mViews;

        public IPTextWatcher(EditText mEditText, List<EditText> views) {
            super();
            this.mEditText = mEditText;
            this.mViews = views;

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Auto-advance stops at the port (index 4), because it has no next box. Example:
            // typing "300" in the first octet moves focus to the second box, then the range check
            // below clears the first box and gives it focus back.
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


            String text = mEditText.getText().toString();
            try {
                // Clearing a box with setText("") calls this method again with empty text;
                // returning here stops that second call from showing another toast.
                if (TextUtils.isEmpty(text))
                    return;
                long number = Long.parseLong(text);
                if (mEditText == mViews.get(4)) {
                    if (number > 65535 || number < 0) {
                        ToastUtils.showToast(R.string.hint_validate_port);
                        mEditText.setText("");
                        mEditText.requestFocus();
                    }
                } else {
                    if (mEditText != mViews.get(4)) {
                        if (number > 255 || number < 0) {
                            ToastUtils.showToast(R.string.hint_validate_ip);
                            mEditText.setText("");
                            mEditText.requestFocus();
                        }
                    }
                }
            } catch (Exception e) {
                ToastUtils.showToast(R.string.hint_number);
                mEditText.setText("");
            }


        }

    }

    /**
     * 检查用户的输入是否合法（IP检查）
     */
    private boolean checkIPData() {
        // Fails when neither protocol button is checked, so save never reaches a state where it
        // sets no protocol.
        if (!http.isChecked() && !https.isChecked()) {
            ToastUtils.showToast(R.string.hint_protocol);
            return false;
        }

        if (checkNumber(ip1) && checkNumber(ip2) && checkNumber(ip3)
                && checkNumber(ip4)) {
            // The port is only checked for being empty here; its range is enforced while typing by
            // IPTextWatcher.
            if (port.getText().toString().equals("")) {
                ToastUtils.showToast(R.string.hint_number);
                return false;
            }
            return true;
        } else
            return false;

    }

    /**
     * 检查用户的输入是否合法（FTP检查）
     */
    private boolean checkFTPData() {

        // The FTP checks run in order, and the first failure shows its toast and returns false:
        // octets, then port, then user name, password and path. For the three text fields,
        // startAnimation is called on the empty field.
        if (checkNumber(ftp1) && checkNumber(ftp2) && checkNumber(ftp3)
                && checkNumber(ftp4)) {
            if (ftpPort.getText().toString().equals("")) {
                ToastUtils.showToast(R.string.hint_number);
                return false;
            }
        } else
            return false;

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
     * Accepts 0 to 255 inclusive; an empty box gets the number hint and any other value gets the
     * 0–255 hint.
     */
    private boolean checkNumber(EditText et) {
        String currentText = et.getText().toString();
        if (currentText.equals("")) {
            ToastUtils.showToast(R.string.hint_number);
            return false;
        }
        Integer i = Integer.valueOf(currentText);
        if (i < 256 && i >= 0) {
            return true;
        } else {
            ToastUtils.showToast(R.string.hint_number_0_255);
            return false;
        }
    }

    /**
     * 保存用户输入的内容
     */
    private void save() {
        IPSetting setting = new IPSetting();
        if (http.isChecked() && !https.isChecked()) {
            setting.setProtocol(false);
        } else if (!http.isChecked() && https.isChecked()) {
            setting.setProtocol(true);
        }
        String ip1Text = ip1.getText().toString();
        String ip2Text = ip2.getText().toString();
        String ip3Text = ip3.getText().toString();
        String ip4Text = ip4.getText().toString();
        // The Integer.valueOf calls rely on checkIPData having passed, which ensures every octet
        // box and the port box holds a number.
        setting.setIp(new int[]{Integer.valueOf(ip1Text), Integer.valueOf(ip2Text), Integer.valueOf(ip3Text), Integer.valueOf(ip4Text)});
        setting.setPort(Integer.valueOf(port.getText().toString()));
        setIpSp(this, setting);
        saveFTP();

        // setIpSp has already rebuilt SysConfig.WEBSERVICE_URL, so any change to the protocol,
        // address or port since the screen opened sets the flag, which is stored as the string
        // "true".
        if (!TextUtils.equals(oldIp, SysConfig.WEBSERVICE_URL)) {
            SharedPreUtil.put(this, "ipChange", "true");
        }

    }

    /**
     * Reads the "IP" preferences, giving false, 0 and zero octets for missing keys; isSetData
     * stays false until setIpSp has run once.
     */
    public static IPSetting getIpSp(Context ctx) {
        IPSetting ip = new IPSetting();
        SharedPreferences sp = SharedPreferencesManagement.getSharedPreferences(ctx, "IP");
        ip.setSetData(sp.getBoolean("isSetData", false));
        ip.setProtocol(sp.getBoolean("isHttps", false));
        ip.setPort(sp.getInt("port", 0));
        ip.setIp(new int[]{sp.getInt("IP0", 0), sp.getInt("IP1", 0),
                sp.getInt("IP2", 0), sp.getInt("IP3", 0)});

        return ip;
    }

    /**
     * Marks the settings as saved, writes them synchronously with commit, then applies them to
     * SysConfig. The IP array must have at least four entries.
     */
    public static void setIpSp(Context ctx, IPSetting ip) {

        SharedPreferences.Editor editor = SharedPreferencesManagement.getEditor(ctx, "IP");
        editor.putBoolean("isSetData", true);
        editor.putBoolean("isHttps", ip.getProtocol());
        int[] ips = ip.getIp();
        editor.putInt("IP0", ips[0]);
        editor.putInt("IP1", ips[1]);
        editor.putInt("IP2", ips[2]);
        editor.putInt("IP3", ips[3]);
        editor.putInt("port", ip.getPort());

        editor.commit();
        setSysConfig(ip);
    }

    private void saveFTP() {
        BeanGetFtpInfo fp = new BeanGetFtpInfo();
        // Joins the four octet boxes with dots, the same format that setFtps splits again.
        fp.setFTP_IP(ftp1.getText().toString() + "."
                + ftp2.getText().toString() + "."
                + ftp3.getText().toString() + "."
                + ftp4.getText().toString());
        fp.setFTP_PORT(ftpPort.getText().toString());
        fp.setFTP_USER_NAME(ftpUserName.getText().toString());
        fp.setFTP_PASSWORD(ftpPwd.getText().toString());
        fp.setFTP_PATH(ftpPath.getText().toString());
        // The FTP settings go both to the running application and to preferences through
        // SetFtpActivity.setFtpSp.
        RunAoApplication.setFtpPara(fp);

        SetFtpActivity.setFtpSp(this, fp);
    }

    public static void setSysConfig(IPSetting ipSetting) {
        if (ipSetting.getProtocol()) {
            SysConfig.isHttps = true;
            SysConfig.HttpsPort = ipSetting.getPort();
            int[] ip = ipSetting.getIp();
            SysConfig.HttpsWebServiceIp = ip[0] + "." + ip[1] + "." + ip[2] + "."
                    + ip[3];
            SysConfig.WEBSERVICE_URL = "https://"
                    + SysConfig.HttpsWebServiceIp + ":"
                    + SysConfig.HttpsPort + "/web/services/ComponentProxyService";
            Log.d("netconfig", "当前服务器地址： " + SysConfig.WEBSERVICE_URL);
        } else {
            SysConfig.isHttps = false;
            int[] ip = ipSetting.getIp();
            String ip1 = ip[0] + "." + ip[1] + "." + ip[2] + "." + ip[3];
            SysConfig.WEBSERVICE_URL = "http://"
                    + ip1 + ":"
                    + ipSetting.getPort()
                    + "/web/services/ComponentProxyService";
            Log.d("netconfig", "当前服务器地址： " + SysConfig.WEBSERVICE_URL);
        }
    }

    /**
     * On first use, when nothing has been saved yet, it stores a built-in default address with
     * port 8180 over http; setIpSp then applies it. Otherwise it applies the stored settings, so
     * SysConfig is updated in both cases.
     */
    public static void settingIp(Context ctx) {
        IPSetting ipSetting = getIpSp(ctx);
        if (!ipSetting.isSetData()) {
            ipSetting = new IPSetting();
            ipSetting.setIp(new int[]{196, 43, 252, 41});
            ipSetting.setPort(8180);
            ipSetting.setProtocol(false);
            setIpSp(ctx, ipSetting);
        } else {
            setSysConfig(ipSetting);
        }
    }

}
