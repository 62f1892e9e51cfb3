/*
 * Checks phone numbers and email addresses against patterns that must match the whole string; null
 * counts as invalid.
 */
package com.selmenix.common.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class CheckDataUtils {

    /** 大陆手机号：1 开头，第二位 3~9，共 11 位数字 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * @Description: 是否为有效手机号
     */
    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * @Description: 是否为有效邮箱
     */
    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
