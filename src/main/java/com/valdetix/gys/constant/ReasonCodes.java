/*
 * Eight string codes, all distinct within this class; being strings, they match only by exact
 * text, so "3" is not equal to "03".
 */
package com.valdetix.gys.constant;

/**
 * 订单模块状态值
 *
 */
public class ReasonCodes {
    public static final String reasonCodeA = "4";
    public static final String reasonCodeB = "5";
    public static final String reasonCodeC = "6";
    public static final String reasonCodeD = "20";
    public static final String reasonCodeE = "99";
    public static final String reasonCodeF = "0";
    public static final String reasonCodeG = "1";
    public static final String reasonCodeH = "3";

}
