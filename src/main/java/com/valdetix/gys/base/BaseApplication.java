/*
 * Application entry point that sets up process-wide services once, and only in the main process.
 * It stores the singleton behind the static getters and sets the version config. It also creates
 * the push receiver, registers the network-state listener and configures image loading. Analytics
 * pre-init always runs in the main process. Full analytics, app and crash-report setup run only
 * when SharedPrefUtil says init should not be deferred. The push registration id is kept here and
 * read by the base activity and fragment when they build request headers.
 */
package com.valdetix.gys.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.valdetix.gys.broadcast.PushMessageReceiver;
import com.valdetix.gys.config.GeneralConfig;
import com.valdetix.gys.util.AppInitializer;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.util.UmengInitHelper;
import com.valdetix.gys.util.imageloader.GlideStrategy;
import com.valdetix.gys.util.ktx.AppUtils;
import com.valdetix.gys.util.NetStateChangeReceiver;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class BaseApplication extends Application {

    /**
     * Set only in the main process by onCreate, so in any other process the static getters return
     * null.
     */
    public static BaseApplication instance;
    //消息推送接受者
    private PushMessageReceiver pushReceiver;
    //推送RegId
    private String regId;
    public  String channelName;//渠道名称
    public String deviceId;   //设备id

    //图片加载器初始化
    private void initImageLoader() {
        // Memory cache is 2 * 1024 * 1024 = 2 MiB, disk cache 50 * 1024 * 1024 = 50 MiB capped at
        // 100 files; the downloader gets 5000 ms connect and 30000 ms read timeouts.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext())
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(3)
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(getApplicationContext(), 5000,
                        30000))
                .build();
        ImageLoader.getInstance().init(config);
        // The app's own ImageLoader wrapper, separate from Universal Image Loader above, is
        // switched to the Glide strategy.
        com.valdetix.gys.util.imageloader.ImageLoader.getInstance().setLoader(new GlideStrategy());
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication getIns() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static boolean isDebug() {
        // Reads the debuggable flag through instance, so this must not run before setInstance or
        // outside the main process.
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 设置单例对象
     *
     * @param instance
     */
    public static void setInstance(BaseApplication instance) {
        // First writer wins: later calls are ignored, so the instance cannot be replaced once set.
        if (BaseApplication.instance == null)
            BaseApplication.instance = instance;
    }

    /**
     * 获取RegId
     *
     * @return
     */
    public String getRegId() {
        // Normalises null to an empty string, so callers such as initHttp never receive null.
        if (TextUtils.isEmpty(regId)) {
            regId = "";
        }
        return regId;
    }

    /**
     * 获取推送消息对象
     *
     * @return pushReceiver 推送消息对象
     */
    public PushMessageReceiver getPushReceiver() {
        return pushReceiver;
    }

    public boolean hasDeviceIds(){
        // True only when both the channel name and the device id are non-empty by
        // GeneralUtils.isEmpty.
        if (GeneralUtils.isEmpty(channelName)||GeneralUtils.isEmpty(deviceId)){
            return false;
        }else {
            return true;
        }
    }

    /**
     * 设置RegId
     *
     * @param regId
     */
    public void setRegId(String regId) {
        this.regId = regId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 24) {
            // Replaces the VM policy with one built with no checks enabled, on API 24 and above.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        // Application.onCreate runs in every process of the app; this guard keeps all later setup
        // to the main process.
        if (AppUtils.isMainProcess(this)) {
            setInstance(this);
            // The same version name is written to both config fields.
            GeneralConfig.version = GeneralConfig.versionName = AppUtils.getVersionName();
            pushReceiver = new PushMessageReceiver();
            NetStateChangeReceiver.Companion.register(this);//注册网络监听
            initImageLoader();
            //预初始化
            UMConfigure.preInit(this, null, null);
            // When init is deferred, only the pre-init above runs here; full analytics, app init
            // and crash reporting are skipped in this method.
            if (!SharedPrefUtil.shouldDeferInit()) {
                UmengInitHelper.init(this);
                AppInitializer.getInstance().init(this);
                if (!isTestMode()) {
                    // isTestMode always returns false, so crash reporting starts whenever init is
                    // not deferred.
                    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                }
            }
        }
    }

    public static boolean isTestMode() {
        return false;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Undoes the register call in onCreate.
        NetStateChangeReceiver.Companion.unregister(this);
    }
}
