/*
 * Static helper for a password field with a show or hide toggle.
 */
package com.selmenix.common.widget.view;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 密码输入框工具
 */
public class EditTextUtil {

    /**
     * @Description: 切换密码明文/密文显示，光标留在末尾。
     * 眼睛图标随 ImageView 的 selected 状态切换（明文时 selected），图标由布局给的 selector 决定
     */
    public static void showPwd(EditText editText, ImageView imageView) {
        // True when the field is masked now; any other transformation, or none, counts as plain
        // and gets masked.
        boolean show = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
        imageView.setSelected(show);
    }
}
