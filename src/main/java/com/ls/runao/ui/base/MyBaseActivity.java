/*
 * Base class for the app's screens. It registers each activity with ActivityCollector and runs the
 * subclass hooks in a fixed order during onCreate. It also provides shared helpers: a reusable
 * loading dialog, notice windows, null-tolerant text setting, MD5 password hashing, a shake
 * animation for invalid input, and a single-column option picker.
 */
package com.ls.runao.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.ls.runao.R;
import com.selmenix.common.widget.dialog.MessageWindow;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 基类Activity：onCreate 中依次调用 beforeView、initView、initData、updateDatas
 */
public abstract class MyBaseActivity extends FragmentActivity implements View.OnClickListener {

    public String userId = "";
    public String userRole = "";
    public String orgNo = "";

    // 加载框
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the hooks, so a screen that fails in setup can still be closed
        // by finishAll.
        ActivityCollector.addActivity(this);
        // The hooks run in this order, so subclasses that call setContentView in initView have
        // their views in place before initData and updateDatas look them up.
        beforeView();
        initView();
        initData();
        updateDatas();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the static list from keeping a destroyed activity.
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /**
     * @Description: 读取界面参数，在布局之前
     */
    public abstract void beforeView();

    /**
     * @Description: 初始化布局
     */
    public abstract void initView();

    /**
     * @Description: 初始化数据
     */
    public abstract void initData();

    /**
     * @Description: 初始化适配器、控件值，请求数据
     */
    public abstract void updateDatas();

    public void setView(int layoutResId) {
        setContentView(layoutResId);
    }

    /**
     * The cast to T is unchecked. Asking for the wrong view type fails with ClassCastException
     * where the result is used.
     */
    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    /**
     * @Description: 显示加载框
     */
    public void showDialog() {
        // The loading dialog is created once and reused by later calls.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.loadingDialog);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.setCanceledOnTouchOutside(false);
            // Returning true consumes every key, including Back, so only closeDialog can dismiss
            // the dialog.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        }
        // Showing a dialog on a finishing activity can fail because the window is going away, so
        // that case is skipped, as is showing twice.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * @Description: 隐藏加载框
     */
    public void closeDialog() {
        // Safe to call when showDialog never ran, because the dialog may still be null.
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** 消息框显示 */
    public void showMessage(String message) {
        showMessage(message, null);
    }

    public void showMessage(String message, MessageWindow.NoticeListener listener) {
        // A null listener is allowed; the one-argument overload passes null.
        MessageWindow messageWindow = new MessageWindow(this, "Notice", message);
        messageWindow.setNoticeListener(listener);
        // Back and outside taps do not close the window; the user must use its own button.
        messageWindow.setCancelable(false);
        messageWindow.setCanceledOnTouchOutside(false);
        messageWindow.show();
    }

    public void setText(TextView tv, String value) {
        // Null, empty and the literal text "null" all display as an empty string.
        tv.setText(TextUtils.isEmpty(value) || TextUtils.equals("null", value) ? "" : value);
    }

    public String getValue(EditText et) {
        // The text is returned untrimmed; callers such as the profile editor trim it themselves.
        return et.getText().toString();
    }

    public String getIntentString(String key) {
        return getIntent().getStringExtra(key);
    }

    /**
     * 密码以 MD5（32 位小写十六进制）传给服务器
     */
    public static String getPwd(String raw) {
        try {
            // A null raw throws NullPointerException. Signum 1 makes the digest a positive number.
            byte[] digest = MessageDigest.getInstance("MD5").digest(raw.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads back to 32 digits. Example: a
            // digest starting 0x0f would otherwise print only 31 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 输入框左右抖动并取得焦点，提示该项有误
     */
    public void startAnimation(EditText et) {
        // The view moves from 0 to 10 px along x. CycleInterpolator(4) swings it back and forth
        // four times within the 500 ms.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(4));
        et.startAnimation(shake);
        et.requestFocus();
    }

    /**
     * @Description: 单列选择器，显示各项的 getPickerViewText()，确定后把选中序号交给 listener（options1）
     */
    @SuppressWarnings("unchecked")
    public OptionsPickerView createPicker(List<? extends IPickerViewData> list, OnOptionsSelectListener listener) {
        // The listener receives the chosen indexes. Only options1 matters here because just one
        // list is set.
        OptionsPickerView picker = new OptionsPickerBuilder(this, listener)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        picker.setPicker(list);
        return picker;
    }
}
