/*
 * String constants naming account-opening states, compared by value, plus a marker annotation for
 * those states.
 */
package com.valdetix.gys.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * CFCA枚举类
 */

public class CfcaStatus {
    /**
     * 开户中
     */
    public static final String OPEN = "OPEN";
    /**
     * 银行卡
     */
    public static final String BANKCARD = "BANKCARD";
    /**
     * 开户成功
     */
    public static final String SUCCESS = "SUCCESS";
    /**
     * 开户失败
     */
    public static final String FAIL = "FAIL";
    /**
     * 已实名
     */
    public static final String REAL_SUCCESS = "REAL_SUCCESS";

    /**
     * SOURCE retention drops this annotation at compile time, so it never reaches class files or
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface status {
    }
}
