/*
 * String mode codes named after their values; each Alt constant duplicates its plain twin, so
 * modeOne and modeOneAlt both equal "1" and are interchangeable in equals checks.
 */
package com.valdetix.gys.constant;

/**
 * 订单模块状态值
 *
 */
public class TypeCodes {
    public static final String modeOne = "1";
    public static final String modeZero = "0";
    public static final String modeOneAlt = "1";
    public static final String modeZeroAlt = "0";
    public static final String modeTwo = "2";
    public static final String modeThree = "3";
    public static final String modeThreeAlt = "3";
    public static final String modeFour = "4";
    public static final String modeFive = "5";
    public static final String modeSeven = "7";
}
