/*
 * Holds app-wide constants, namely a hotline, two intent action strings and the platform name,
 * plus version fields that stay empty strings until assigned.
 */
package com.valdetix.gys.config;

/**
 * 常规配置
 *
 */
public class GeneralConfig {
    public static final String serviceHotline = "000-00000000";// 服务热线
    public static final String scmccViewAction = "android.intent.action.scmcc.VIEW";//ACTION
    public static final String pushNotiAction = "com.service.pushservice.new.NOTI_ACTION";//推送点击ACTION
    public static String platformName = "android";
    public static String version = "";// 版本号（请求头）
    public static String versionName = "";// 版本名称（检查更新）
    public static String placeholder = ""; // 占位符
}
