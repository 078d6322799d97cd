/*
 * Adds and subtracts amounts given as text, reading text that GeneralUtils.isBlankString accepts
 * as zero. Multiplies doubles through BigDecimal, and mul only forwards to multiply.
 */
package com.valdetix.gys.util;

import java.math.BigDecimal;

/**
 * 金额计算（BigDecimal，避免浮点误差）
 */
public class MoneyUtils {

    private static BigDecimal of(String s) {
        return GeneralUtils.isBlankString(s) ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    public static String add(String a, String b) {
        return of(a).add(of(b)).toPlainString();
    }

    public static String subtract(String a, String b) {
        return of(a).subtract(of(b)).toPlainString();
    }

    public static double multiply(double a, double b) {
        // valueOf uses each double's shortest decimal text, so 0.1 times 3 gives 0.3 rather than
        // 0.30000000000000004.
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double mul(double a, double b) {
        return multiply(a, b);
    }
}
