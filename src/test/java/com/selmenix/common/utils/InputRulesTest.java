/*
 * Pins the input rules behind the forms, using fixed sample values with known results.
 */
package com.selmenix.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules behind the forms: phone and e-mail checks, masked phone, money arithmetic. */
public class InputRulesTest {

    @Test
    public void phoneIsElevenDigitMobileAndEmailNeedsDomain() {
        assertTrue(CheckDataUtils.checkPhone("13812345678"));
        // The same length is rejected when the second digit is 2 and accepted when it is 3, so
        // checkPhone tests more than digit count; null gives false rather than an exception.
        assertFalse(CheckDataUtils.checkPhone("12812345678"));
        assertFalse(CheckDataUtils.checkPhone(null));

        assertTrue(CheckDataUtils.checkEmail("li.ming@example.com.cn"));
        assertFalse(CheckDataUtils.checkEmail("li.ming@example"));

        // The first three and last four digits stay visible and the middle four become asterisks.
        assertEquals("138****5678", DataUtils.getSecurityPhone("13812345678"));
    }

    @Test
    public void moneyTextParsesSafelyAndShowsTwoDecimals() {
        // Raw amount-field text while the user types
        assertEquals(0, ArithUtils.valueToDouble(""), 0);
        assertEquals(12.5, ArithUtils.valueToDouble("12.5"), 0);

        assertEquals("90.50", ArithUtils.valueToString(ArithUtils.sub(120.50, 30)));
        // Plain double addition gives 0.30000000000000004, so this exact match requires add to
        // round.
        assertEquals(0.3, ArithUtils.add(0.1, 0.2), 0);
        // The double nearest 1.005 lies just below it, so "1.01" means valueToString rounds on the
        // decimal value, not the binary one.
        assertEquals("1.01", ArithUtils.valueToString(1.005));
    }
}
