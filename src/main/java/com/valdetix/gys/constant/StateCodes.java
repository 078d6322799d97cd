/*
 * String state codes whose values repeat across names: stateCodeB, stateCodeG and stateCodeJ are
 * all "1", and stateCodeA, stateCodeH and stateCodeM are all "0", so comparing a value can't tell
 * which constant it came from.
 */
package com.valdetix.gys.constant;

/**
 * 订单模块状态值
 *
 */
public class StateCodes {
    public static final String stateCodeA = "0";
    public static final String stateCodeF = "3";

    public static final String stateCodeB = "1";
    public static final String stateCodeC = "2";
    public static final String stateCodeG = "1";
    public static final String stateCodeH = "0";
    public static final String stateCodeI = "2";
    public static final String stateCodeJ = "1";
    public static final String stateCodeK = "3";
    public static final String stateCodeL = "2";
    public static final String stateCodeM = "0";

    public static final String stateCodeD = "4";
    public static final String stateCodeE = "5";

}
