/*
 * Starts the Umeng SDK, and after privacy consent runs both it and AppInitializer.
 */
package com.valdetix.gys.util;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟初始化（在 BaseApplication 中 preInit 之后、同意隐私政策之后）
 */
public class UmengInitHelper {

    /** appkey/渠道取自清单（与 preInit 相同） */
    public static void init(Application application) {
        UMConfigure.init(application, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /** 刚同意隐私政策时：补做启动时推迟的初始化 */
    public static void initThirdPartySdks(Context context) {
        // The application context of an Android app is its Application, so any Context can be
        // passed here.
        Application application = (Application) context.getApplicationContext();
        init(application);
        AppInitializer.getInstance().init(application);
    }
}
