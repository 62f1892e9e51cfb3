/*
 * Parses integers leniently and masks phone numbers.
 */
package com.selmenix.common.utils;

/**
 * 数据转换
 */
public class DataUtils {

    /**
     * 非数字（含 null、""）得 0
     */
    public static int getInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 手机号中间四位显示为 *
     */
    public static String getSecurityPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7, so 13912345678 becomes
        // 139****5678; text shorter than 11 characters comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
