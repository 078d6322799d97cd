/*
 * Text flags, "0" for no and "1" for yes, compared as strings.
 */
package com.valdetix.gys.constant;

/**
 * @Description:通用的2进制标记位标记
 */
public class BinaryFlags {
    public static final String flagNo = "0";
    public static final String flagYes = "1";
}
