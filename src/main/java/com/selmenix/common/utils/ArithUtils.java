/*
 * Converts between text and amounts, and adds or subtracts doubles through BigDecimal.valueOf,
 * which uses each double's shortest decimal text, so 0.1 + 0.2 gives 0.3.
 */
package com.selmenix.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算：按十进制精确加减，避免 double 的二进制误差（如 0.1 + 0.2）
 */
public class ArithUtils {

    /**
     * @Description: 文本转金额；空、"."、非数字均为 0
     */
    public static double valueToDouble(String value) {
        try {
            // Null or blank text throws inside this try and yields 0, like any non-numeric text.
            return new BigDecimal(value.trim()).doubleValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * @Description: 金额保留两位小数（四舍五入），如 90.5 得 "90.50"
     */
    public static String valueToString(double value) {
        // valueOf keeps the decimal text, so 2.345 rounds up to "2.35" instead of following its
        // binary value.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }
}
