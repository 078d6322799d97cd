/*
 * Hosts the merchant home screen and runs the start-up work in onCreate. It sets the layout, adds
 * a floating environment switch in test mode, restarts push and stores its registration id, and
 * installs MainFragment. It then runs initData, initView and handleDeepLink in that order.
 * initData opens a receipt detail page when the launch intent names one and asks for storage
 * permission. initView checks for an app update and calls joinMall, whose result is stored on
 * BaseApplication before the fragment refreshes. Deep links open either a web page or an internal
 * page; a page that needs login waits in pendingUrl until LoginActivity returns with request code
 * 15.
 */
package com.valdetix.gys.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.base.BaseApplication;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.config.GeneralConfig;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.commont.ApkUpdateModel;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.update.UpdateService;
import com.valdetix.gys.util.ActivityRegistry;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.ResourceUtil;
import com.valdetix.gys.view.activity.impl.LoginActivity;
import com.valdetix.gys.view.activity.impl.ReceiptDetailActivity;
import com.valdetix.gys.view.activity.my.NormalWebViewActivity;
import com.valdetix.gys.view.fragment.MainFragment;
import com.valdetix.gys.view.widget.FloatingEnvSwitch;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家版主页
 */
public class MainActivity extends BaseActivity {

    private String proceedsId;
    /**
     * Holds the time of the last back press in milliseconds. Starting at 0 means the first press
     * is always more than 2000 ms later, so it always shows the toast.
     */
    private long lastExitTime = 0;
    /**
     * Created only in test mode. onPause and onResume check the same flag before touching it.
     */
    private FloatingEnvSwitch playbackView;
    private MainFragment mainFragment;
    /**
     * Holds a deep-link path that needs login. It is set just before LoginActivity is started and
     * read in onActivityResult.
     */
    private String pendingUrl;


    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initData() {
        // Opens the receipt detail on top of the home screen when the launch intent carries a
        // non-blank receipt id.
        proceedsId = getIntent().getStringExtra("supplierProceedsId");
        if (!GeneralUtils.isBlankString(proceedsId)) {
            Intent intent = new Intent(MainActivity.this, ReceiptDetailActivity.class);
            intent.putExtra("supplierProceedsId", proceedsId);
            startActivity(intent);
        }
        // 权限申请
        requestStoragePermission();
        MobSDK.submitPolicyGrantResult(true, null);
    }

    private void requestStoragePermission() {
        // Runtime permission requests exist only from API 23 on; on older versions the permission
        // is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // -1 equals PackageManager.PERMISSION_DENIED, so if the check throws, the code goes on
            // to request the permission.
            int permissionCheck = -1;
            try {
                permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (Exception e) {
            }
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                // 申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }

    }

    private void checkUpdate() {
        Map<String, String> map = new HashMap<>();
        // Sends the installed version name so the server can decide whether an update is due.
        map.put("version", GeneralConfig.versionName);
        // baseUrl is set before initHttp, and joinMall sets it again, so each request sets its own
        // API base before its client is prepared.
        baseUrl = ApiUrls.apkApi;
        initHttp();
        httpClient.post("getApkUpdateByAndroid", map
                , new ResponseCallback<ShopResponse<ApkUpdateModel>>() {
                    @Override
                    public void onSuccess(ShopResponse<ApkUpdateModel> response) {
                        LoadingDialogManager.dismissLoading();
                        ApkUpdateModel model = response.getData();
                        // No data means no update is offered.
                        if (model == null) {
                            return;
                        }
                        // 更新类型 1：强制更新  2：提示更新(可拒绝)
                        String mode = model.getMode();
                        // Mode "1" is a forced update. Its "update" button starts the download but
                        // leaves the dialog open, and its other button closes every registered
                        // activity. A mode other than "1" or "2" shows no dialog.
                        if (mode.equals("1")) {
                            final MaterialDialog dialog = new MaterialDialog(MainActivity.this).setTitle("检测到新版本")
                                    .setMessage(Html.fromHtml(model.getRemark()));
                            dialog.setPositiveButton("更新", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UpdateService.UpdateDownloader.withUrl(model.getUrl()).start(MainActivity.this);
                                    showShortToast("正在后台开始下载...");
                                }
                            });
                            dialog.setNegativeButton("退出", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    ActivityRegistry.finishAll();
                                }
                            });
                            dialog.show();
                        } else if (mode.equals("2")) {
                            // Mode "2" is an optional update, and both of its buttons dismiss the
                            // dialog.
                            final MaterialDialog dialog = new MaterialDialog(MainActivity.this).setTitle("检测到新版本")
                                    .setMessage(Html.fromHtml(model.getRemark()));
                            dialog.setPositiveButton("更新", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UpdateService.UpdateDownloader.withUrl(model.getUrl()).start(MainActivity.this);
                                    showShortToast("正在后台开始下载...");
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNegativeButton("下次再说", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }

                    }

                    @Override
                    public void onFinish() {
                        // The loading dialog is dismissed on success, finish and error alike, so a
                        // failed check leaves no spinner behind.
                        LoadingDialogManager.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialogManager.dismissLoading();
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    private void joinMall() {
        HashMap<String, String> map = new HashMap<>();
        baseUrl = ApiUrls.dictApi;
        initHttp();
        // requestRaw hands back the raw body, and it is parsed by hand below.
        httpClient.requestRaw("joinMall", map, new BaseObserver<ResponseBody>(MainActivity.this) {
            @Override
            public void onNext(ResponseBody tData) {

                try {
                    // The bytes are decoded with the platform's default charset.
                    String str = new String(tData.bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // getInt throws JSONException when "status" is missing, and the catch
                        // below handles it. Any status other than 200 is ignored.
                        if (jsonObject.getInt("status") != 200) {
                            return;
                        }
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        // The "name" and "value" strings of "data" are stored on the application
                        // object before the fragment is refreshed, so the fragment's children can
                        // read them.
                        BaseApplication.getInstance().deviceId = dataObject.optString("name");
                        BaseApplication.getInstance().channelName = dataObject.optString("value");
                        // mainFragment is assigned in onCreate before initView calls joinMall, but
                        // the check still guards the asynchronous callback.
                        if (mainFragment != null) {
                            mainFragment.refreshChildFragments();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void initPush() {
        // A stopped push service is restarted before the registration id is asked for, and the id
        // arrives in a callback. An empty id is not stored, so a value saved earlier is kept.
        if (MobPush.isPushStopped()) {
            MobPush.restartPush();
        }
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String regId) {
                if (!TextUtils.isEmpty(regId)) {
                    BaseApplication.getInstance().setRegId(regId);
                }
            }
        });
        MobPush.addPushReceiver(BaseApplication.getInstance().getPushReceiver());
    }


    private void handleDeepLink() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String query = uri.getQuery();
        String encodedUrl;
        // The raw query is used when it begins with "url=", so a nested link keeps its own "&"
        // parameters. For example, "?url=page?a=1&b=2" yields "page?a=1&b=2", while
        // getQueryParameter would stop at "page?a=1" and decode it.
        if (query != null && query.startsWith("url=")) {
            encodedUrl = query.substring(4);
        } else {
            encodedUrl = uri.getQueryParameter("url");
        }
        if (GeneralUtils.isBlankString(encodedUrl)) {
            return;
        }
        // 如果链接包含http前缀，用网页打开
        if (encodedUrl.startsWith("http")) {
            // Any link starting with "http" is handed to the in-app web view unchanged.
            Intent intent2 = new Intent(MainActivity.this, NormalWebViewActivity.class);
            intent2.putExtra("url", encodedUrl);
            startActivity(intent2);
        } else {//内部跳转
            // An internal link whose status is anything but "status=true" is dropped. For example,
            // "status=false" returns here.
            if (encodedUrl.contains("status=") && !encodedUrl.contains("status=true")) {
                return;
            }
            if (encodedUrl.contains("isNeedLogin")) {
                // The login marker parameters are stripped first, so both the stored pendingUrl
                // and the route parsed later no longer carry them.
                encodedUrl = encodedUrl.replace("&status=true", "").replace("&value=isNeedLogin", "");
                if (!GeneralUtils.isLoggedIn(MainActivity.this)) {
                    pendingUrl = encodedUrl;
                    startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), 15);
                    return;
                }
            }
            // The path chooses the target activity and the query becomes the extras. A path with
            // no matching class opens nothing.
            String content = ResourceUtil.parsePath(encodedUrl).trim();
            // 首先判断需要跳转那个页面
            Class clzz = ResourceUtil.findActivityClass(content);
            // 获取传递的参数
            Bundle bundle = ResourceUtil.parseParams(encodedUrl);
            if (clzz != null) {
                Intent intent1 = new Intent(MainActivity.this, clzz);
                if (bundle != null) {
                    intent1.putExtras(bundle);
                }
                startActivity(intent1);
            }
        }
    }

    @Override
    public void initView() {
        // Both calls change baseUrl, so the last request started sets the value left on the
        // activity.
        checkUpdate();
        joinMall();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Login state is checked again instead, so a cancelled
        // login only shows a toast.
        if (requestCode == 15) {
            if (!GeneralUtils.isBlankString(pendingUrl)) {
                if (GeneralUtils.isLoggedIn(MainActivity.this)) {
                    String content = ResourceUtil.parsePath(pendingUrl).trim();
                    // 首先判断需要跳转那个页面
                    Class clzz = ResourceUtil.findActivityClass(content);
                    // 获取传递的参数
                    Bundle bundle = ResourceUtil.parseParams(pendingUrl);
                    if (clzz != null) {
                        Intent intent = new Intent(MainActivity.this, clzz);
                        if (bundle != null) {
                            intent.putExtras(bundle);
                        }
                        startActivity(intent);
                    }
                } else {
                    showShortToast("请先登录");
                }
            }
        }
    }

    @Override
    public void initListener() {
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The floating switch exists only in test mode, and the onPause and onResume checks rely
        // on that.
        if (BaseApplication.isTestMode()) {
            playbackView = new FloatingEnvSwitch(this);
        }
        initPush();
        mainFragment = new MainFragment();
        // The fragment is set before initView runs, so joinMall's callback can refresh it.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mainFragment).commit();
        initData();
        initView();
        handleDeepLink();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the last one shows a toast, records the time and
            // returns false. A second press within 2000 ms finishes every activity and kills the
            // process.
            if ((System.currentTimeMillis() - lastExitTime) > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出蓝鲸商家版",
                        Toast.LENGTH_SHORT)
                        .show();
                lastExitTime = System.currentTimeMillis();
                return false;
            } else {
                ActivityRegistry.finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        // Keys other than back reach this line and go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当前页面隐藏到桌面时调用
     */
    @Override
    public void onPause() {
        super.onPause();
        if (BaseApplication.isTestMode()) {
            playbackView.hide();
        }
    }

    /**
     * 当前页面从后台回到前台时调用
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BaseApplication.isTestMode()) {
            playbackView.show();
        }
    }
}
