/*
 * Transformation that shows each char of getOriginal as the char at the same index of
 * getReplacement, e.g. 'c' at index 2 as 'C', while the field keeps the typed text.
 */
package com.selmenix.common.widget.view;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框把小写字母显示成大写，只改显示，不改输入的内容
 */
public class InputLowerToUpper extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
