/*
 * Builds every server URL the app calls, once, when the class first loads. isTestHostEnabled picks
 * test or production hosts, host() can then swap the scheme and host for the gys.server system
 * property, and the endpoint strings below append fixed paths to the resulting supplier or weixin
 * base. Static initializers run in textual order, so each derived field must stay below the base
 * it reads; moved above it, the field would see null and concatenate the text "null".
 */
package com.valdetix.gys.config;

import com.valdetix.gys.base.BaseApplication;
import com.valdetix.gys.util.ktx.SpKt;

/**
 * 接口配置
 *
 */
public class ApiUrls {
    public static final String rfsHost = "http://rfs.interface.mall.example";
    public static final String rfsTestHost = "http://rfs.interface.test.mall.example";
    public static final String supplierTestPath = "http://supplier.app.interface.test.mall.example/supplier";
    public static final String supplierPath = "http://supplier.app.interface.mall.example/supplier";
    public static final String supplierTestHost = "http://supplier.app.interface.test.mall.example";
    public static final String supplierHost = "http://supplier.app.interface.mall.example";



    /**
     * 是否使用测试IP列表中配置的IP
     *
     * @return true/false
     */
    public static boolean isTestHostEnabled() {
        // Outside test mode this returns false without consulting preferences; in test mode the
        // HTTP_HOST_IPS value decides, with true passed as the default when nothing is stored.
        if (BaseApplication.isTestMode()) {
            return SpKt.getBoolean("HTTP_HOST_IPS", true);
        }
        return false;
    }

    /**
     * 系统属性 gys.server（如 http://localhost:8080）设置时，所有主机都指向该服务器
     */
    private static String host(String url) {
        // The pattern replaces only the leading scheme and host, so path, fragment and query
        // survive: with the property set, the supplier path keeps its /supplier segment and the
        // weixin base keeps its /#/ fragment. When the property is unset the URL comes back
        // unchanged.
        String server = System.getProperty("gys.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    /**
     * Evaluated once at class load; nothing here recomputes it if test mode, the preference or the
     * property changes afterwards.
     */
    public static String rfsUrl = host(isTestHostEnabled() ? rfsTestHost : rfsHost);
    public static String supplierApiUrl = host(isTestHostEnabled() ? supplierTestPath : supplierPath);
    public static String supplierRootUrl = host(isTestHostEnabled() ? supplierTestHost : supplierHost);

    public static String weixinBaseUrl = host(isTestHostEnabled() ? "http://weixin.test.mall.example/#/" : "http://weixin.mall.example/#/");
    /**
     * Unlike weixinBaseUrl, the agreement pages don't switch on test mode; only gys.server can
     * redirect them.
     */
    public static String userAgreementUrl = host("http://weixin.mall.example/#/user/userAgreement?source=app"); //用户协议
    public static String privacyAgreementUrl = host("http://weixin.mall.example/#/user/privacyAgreement?source=app"); //隐私协议

    public static String loginApi = supplierApiUrl + "/login/remote/";
    public static String advanceOrderApi = supplierApiUrl + "/advance/order/remote/";
    public static String withdrawalApi = supplierApiUrl + "/withdrawal/remote/";
    public static String advanceOrderMatchApi = supplierApiUrl + "/advance/order/match/remote/";
    public static String noticeApi = supplierApiUrl + "/notice/remote/";
    public static String orderApi = supplierApiUrl + "/order/remote/";
    public static String quickOrderApi = supplierApiUrl + "/order/quick/remote/";
    public static String productApi = supplierApiUrl + "/product/remote/";
    public static String tagClassifyApi = supplierApiUrl + "/tag/classify/remote/";
    public static String specificationsApi = supplierApiUrl + "/specifications/remote/";
    public static String dictApi = supplierApiUrl + "/dict/remote/";
    public static String colorApi = supplierApiUrl + "/color/remote/";
    public static String hotSearchTagApi = supplierApiUrl + "/hot/search/tag/remote/";
    public static String remoteApi = supplierApiUrl + "/remote/";
    public static String shopApi = supplierApiUrl + "/shop/remote/";
    public static String orderTagApi = supplierApiUrl + "/tag/order/remote/";
    public static String apkApi = supplierApiUrl + "/apk/remote/";
    public static String productTemplateApi = supplierApiUrl + "/product/template/remote/";
    public static String proceedsApi = supplierApiUrl + "/proceeds/remote/";
    /**
     * Built on the root host rather than the supplier path, so this endpoint lacks the /supplier
     * segment the others carry.
     */
    public static String refundApi = supplierRootUrl + "/user/refund/remote/";
    public static String accountApi = supplierApiUrl + "/account/remote/";
    public static String REMOTE_API_BASE_URL = remoteApi;

    public static String withdrawalSecondApi = supplierApiUrl + "/withdrawal/remote/";
    public static String weixinBaitiaoUrl = weixinBaseUrl + "baitiao/orient?source=app"; //我的白条
    public static String accountServiceUrl = weixinBaseUrl + "accountService/suCasoe?source=app"; //帐务处理
    public static String FUND_ACCOUNT_SERVICE_URL = accountServiceUrl; //资金账户服务
    public static String financeCaoapUrl = weixinBaseUrl + "finance/caoap?source=app";//本月预计可提现金额
    public static String financeCaoaUrl = weixinBaseUrl + "finance/caoa?source=app";//累计提现

}
