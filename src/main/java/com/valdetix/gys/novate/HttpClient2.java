/*
 * Shared entry point for the app's HttpClient. getClient builds a fresh client on each call, with
 * Gson and RxJava2 adapters, 60-second timeouts and request logging. Its headers are JSON accept,
 * version, platform name, the regid from the application and the stored token. getApi returns the
 * same thing.
 */
package com.valdetix.gys.novate;

import com.google.gson.Gson;
import com.valdetix.gys.base.BaseApplication;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.config.GeneralConfig;
import com.valdetix.gys.util.SharedPrefUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 全局 HTTP 客户端：路径从主机根起（如 /supplier/...），相对路径落在 /supplier/ 下
 */
public class HttpClient2 {
    public static final HttpClient2 instance = new HttpClient2();

    public static HttpClient2 getInstance() {
        return instance;
    }

    public HttpClient getApi() {
        return getClient();
    }

    /**
     * 每次取用时按当前登录信息设置请求头
     */
    public HttpClient getClient() {
        // Headers are read at call time, so a token saved after login is used by the next
        // getClient call, while a client built earlier keeps the old values.
        BaseApplication app = BaseApplication.getInstance();
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("version", GeneralConfig.version);
        headers.put("fromType", GeneralConfig.platformName);
        headers.put("regid", app.getRegId());
        headers.put("token", SharedPrefUtil.get(app, "token", "").toString());
        // The builder gets a null context, so parse never builds the 401 dialog for these clients;
        // the trailing slash meets Retrofit's rule that a base URL ends in /.
        return new HttpClient.HttpClientBuilder(null)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .connectTimeout(60)
                .writeTimeout(60)
                .readTimeout(60)
                .baseUrl(ApiUrls.supplierApiUrl + "/")
                .addHeader(headers)
                .addLog(true)
                .build();
    }
}
