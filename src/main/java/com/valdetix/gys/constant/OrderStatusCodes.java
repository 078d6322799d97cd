package com.valdetix.gys.constant;

/**
 * 订单模块状态值
 *
 */
public class OrderStatusCodes {
    public static final String code1 = "1"; // 订单取消
    public static final String code0 = "0"; //订单创建最初的状态 (前置状态)
    public static final String code99 = "99"; //订单准备待支付  (前置状态)
    public static final String code20 = "20"; //订单待支付     (前置状态)
    public static final String code6 = "6"; // 已支付或者后台配置为此状态跳过支付    (前置状态)
    public static final String code5 = "5"; // 已确定     (前置状态)
    public static final String code41 = "41"; // 已评价     (后置状态)
    public static final String code57 = "57"; // 待审批     (后置状态)
    public static final String code58 = "58"; // 待指定接单人    (后置状态)
    public static final String code59 = "59"; // 待指定施工人    (后置状态)
    public static final String code53 = "53"; // 待施工    (后置状态)
    public static final String code54 = "54"; // 已质检    (后置状态)
    public static final String code55 = "55"; // 已经结束    (后置状态)
    public static final String code52 = "52"; // 已质检    (后置状态)
    public static final String code51 = "51"; // 已施工    (后置状态)
    public static final String code3 = "3"; // 指定接单人    (后置状态)
    public static final String code40 = "40"; // 已完成    (后置状态)
}
