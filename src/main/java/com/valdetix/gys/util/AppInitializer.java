/*
 * One shared instance whose init tells MobSDK the privacy policy was granted, passing no result
 * callback.
 */
package com.valdetix.gys.util;

import android.app.Application;

import com.mob.MobSDK;

/**
 * 同意隐私政策后才做的第三方初始化（推送）
 */
public class AppInitializer {

    private static final AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Application application) {
        MobSDK.submitPolicyGrantResult(true, null);
    }
}
