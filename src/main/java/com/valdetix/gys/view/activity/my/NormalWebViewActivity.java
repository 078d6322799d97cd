/*
 * Shows a web page named by the launch extras in a WebView with pull-to-refresh. Link taps are
 * either kept in the WebView or handed to other apps, and two JavaScript bridges let the page open
 * a tapped image, read the stored token, close the screen or open the wallet. A file input on the
 * page parks its callback in the static fields of WebUploadCallbacks, then showMediaChooser offers
 * a capture-or-file sheet or opens the picker directly. A runtime permission request may sit in
 * between, with onRequestPermissionsResult resuming the flow, and onActivityResult delivers the
 * chosen or captured Uri to the parked callback and clears it. onCreate binds views and reads
 * extras before initView, because initView needs the title, the url and the bound views.
 */
package com.valdetix.gys.view.activity.my;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.constant.PhotoConfig;
import com.valdetix.gys.util.FileUtil;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.ScreenUtils2;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.util.WebUploadCallbacks;
import com.valdetix.gys.util.ktx.AppUtils;
import com.valdetix.gys.view.activity.impl.ViewPagerActivity;
import com.valdetix.gys.view.activity.my.wallet.MyWalletActivity;

import java.io.File;

import org.json.JSONArray;

/**
 * Relies on BaseActivity for backLayout, setTitleText, showShortToast and for being the
 * View.OnClickListener that initListeners attaches to the back layout.
 */
public class NormalWebViewActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null until that call has run.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.close_ll)
    LinearLayout closeLl;

    /**
     * Launch address from the "url" extra. Initial load, pull-to-refresh, the guide-mode back
     * handling and the same-origin token check all compare against it.
     */
    private String url;
    /**
     * Besides setting the heading, an exact match with the guide title switches pull-to-refresh
     * and back handling to return to the launch page.
     */
    private String title;

    /**
     * onActivityResult reads file, video and audio results as a plain data Uri, and handles image
     * capture separately because the camera writes to a prepared file.
     */
    private static final int REQUEST_AUDIO_RECORD = 105;
    private static final int REQUEST_VIDEO_CAPTURE = 106;
    private static final int REQUEST_IMAGE_CAPTURE = 107;//拍照
    private static final int REQUEST_FILE_CHOOSER = 108;//选文件

    /**
     * The camera flow sends its storage-only request under this code too, so the camera branch of
     * onRequestPermissionsResult sees every permission that capture needs.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 0x110;
    private static final int REQUEST_STORAGE_PERMISSION = 0x111;
    private static final int REQUEST_AUDIO_PERMISSION = 0x112;

    /**
     * Set to -1 when the file row is tapped. A storage grant opens the picker only while it is -1.
     */
    private int storagePermissionPending = 0;
    /**
     * -1 while a capture waits for permissions and 1 once openCapture has run. Grant results
     * continue into capture only while it is -1, and otherwise cancel the upload.
     */
    private int cameraPermissionPending = 0;

    /**
     * Recreated by each showSelectPicDialog call. The row click listener dismisses whichever
     * instance is current.
     */
    private Dialog chooserDialog;
    private String acceptType;
    /**
     * The dismiss listener runs both after a row tap and after a plain cancel. This flag tells the
     * two apart, so only a cancel aborts the parked upload.
     */
    private boolean fromChooserClick;//是不是从选择框点击事件触发的
    //最近加载完成的页面地址
    private String loadedUrl;
    //当前正在显示的页面地址
    private volatile String currentPageUrl;

    /**
     * 当前页面是否与启动地址同源
     */
    private boolean isLaunchHostPage() {
        // Read once into a local so both the emptiness test and the parse use the same address
        // even if a page callback replaces it meanwhile.
        String pageUrl = currentPageUrl;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageUrl))
            return false;
        Uri launchUri = Uri.parse(url);
        Uri pageUri = Uri.parse(pageUrl);
        String launchHost = launchUri.getHost();
        String pageScheme = pageUri.getScheme();
        if (launchHost == null || pageScheme == null)
            return false;
        if (!"https".equalsIgnoreCase(pageScheme) && !"http".equalsIgnoreCase(pageScheme))
            return false;
        return launchHost.equalsIgnoreCase(pageUri.getHost()) && launchUri.getPort() == pageUri.getPort();
    }

    /**
     * Pages from any other origin get an empty string rather than null, so the script always
     * receives a string. The stored value is converted with toString and defaults to "".
     */
    private String tokenForCurrentPage() {
        if (!isLaunchHostPage())
            return "";
        return SharedPrefUtil.get(NormalWebViewActivity.this, "token", "").toString();
    }

    /**
     * Adds an onclick handler to every img element present when the script runs. The handler calls
     * the bridge registered as "imagelistner" in initView, so images inserted after the injection
     * get no handler.
     */
    private void injectImageClickScript() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {   " +
                "       window.imagelistner.openImage(this.src,i,objs.length);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * 查看图片
     */
    public class ImageJsBridge {
        @JavascriptInterface
        public void openImage(String img, int pos, int len) {//点击的哪一张图片
            // The viewer gets a one-item JSON list holding only the tapped src, so position 0
            // always points at that image.
            JSONArray array = new JSONArray();
            array.put(img);
            Intent intent = new Intent(NormalWebViewActivity.this, ViewPagerActivity.class);
            intent.putExtra("imgs", array.toString());
            intent.putExtra("position", 0);
            intent.putExtra("webView", "1");
            startActivity(intent);
        }

        @JavascriptInterface
        public String getToken() {
            // Same origin-gated token as the other bridge, so both bridge names expose identical
            // token behavior.
            return tokenForCurrentPage();
        }
    }

    /**
     * js供前端h5调用的方法
     */
    public class SupplierJsBridge {
        @JavascriptInterface
        public String getToken() {
            return tokenForCurrentPage();
        }

        @JavascriptInterface
        public void closeSupplierWeb() {
            // Lets the page close this screen directly, without going through the WebView history.
            finish();
        }

        @JavascriptInterface
        public void openMyWallet(int mode) {
            // Passes the mode as a string, then finishes, so going back from the wallet does not
            // return to this page.
            MyWalletActivity.start(NormalWebViewActivity.this,String.valueOf(mode));
            finish();
        }
    }

    /**
     * 检查麦克风权限
     */
    private int checkRecordAudioPermission() {
        // Returns 0 when already granted or below API 23, and -1 when not granted, in which case
        // the request has already been sent. An exception from the check leaves -1 and is handled
        // as a denial.
        int permisNum = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            int cameraPermis = -1;
            try {
                cameraPermis = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            } catch (Exception ignored) {
            }
            permisNum = cameraPermis;
            if (cameraPermis == -1) {
                String[] permiss = new String[]{Manifest.permission.RECORD_AUDIO};
                ActivityCompat.requestPermissions(this, permiss, REQUEST_AUDIO_PERMISSION);
            }
        }
        return permisNum;
    }

    /**
     * 检查照相权限+存储权限
     */
    private int checkCameraAndStoragePermission() {
        int permisNum = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            int cameraPermis = -1;
            int storePermis = -1;
            try {
                cameraPermis = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                storePermis = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (Exception ignored) {
            }
            // Returns 0 only when both are granted. For example, camera 0 and storage -1 gives -1
            // plus a storage-only request, and camera -1 with storage 0 gives -1 plus a
            // camera-only request.
            permisNum = (storePermis == -1) ? -1 : cameraPermis;
            if (cameraPermis == -1 && storePermis == -1) {
                String[] permiss = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permiss, REQUEST_CAMERA_PERMISSION);
            } else if (cameraPermis == -1) {
                String[] permiss = new String[]{Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, permiss, REQUEST_CAMERA_PERMISSION);
            } else if (storePermis == -1) {
                String[] permiss = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permiss, REQUEST_CAMERA_PERMISSION);
            }
        }
        return permisNum;
    }

    /**
     * 检查存储权限
     */
    private int checkStoragePermission() {
        // Same pattern for storage alone: 0 means the picker can open now, and -1 means a request
        // is in flight.
        int storePermis = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            int storePermisTemp = -1;
            try {
                storePermisTemp = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (Exception ignored) {
            }
            storePermis = storePermisTemp;
            if (storePermisTemp == -1) {
                String[] permiss = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permiss, REQUEST_STORAGE_PERMISSION);
            }
        }
        return storePermis;
    }

    @Override
    public void initView() {
        // backLayout is inherited and must be found here before initListeners attaches the click
        // handler to it.
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        initListeners();

        // Titles of up to six characters are shown as given. Blank or longer ones fall back to the
        // details heading, so a seven-character title shows the fallback.
        if (!GeneralUtils.isBlankString(title)) {
            if (title.length() <= 6)
                setTitleText(title);
            else
                setTitleText("详情");
        } else {
            setTitleText("详情");
        }

        // Queued on the view, so the first load and the refresh spinner start once the layout is
        // attached rather than during onCreate.
        swipe.post(this::reloadPage);
        // Pull-to-refresh reloads the launch address, not the page currently shown. Under the
        // guide title it only stops the spinner.
        swipe.setOnRefreshListener(this::reloadOrStopRefresh);

        // JavaScript is required by the bridges and the injected image script. DOM storage lets
        // pages keep local storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Pages see the default agent followed by "/", the app's version name and an app marker.
        String userAgent = webView.getSettings().getUserAgentString() + "/" + AppUtils.getVersionName() + " zmdshop.app";
        webView.getSettings().setUserAgentString(userAgent);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // loadedUrl feeds the guide-mode back handling, and currentPageUrl is refreshed
                // here in case no start callback preceded this finish.
                loadedUrl = url;
                currentPageUrl = url;
                //延迟注入图片点击脚本
                swipe.postDelayed(NormalWebViewActivity.this::injectImageClickScript, 1500);
                // 加载完成
                swipe.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated before anything else, so a bridge call during the new navigation already
                // checks the new address for the token.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                // Returning true means the app consumed the URL; returning false lets WebView load
                // it in place. An empty or null URL falls through to the final true and is
                // ignored.
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("alipay://")) {
                        // Appends an s to the scheme. The rewritten address then goes through the
                        // same checks below.
                        url = url.replaceFirst("alipay", "alipays");
                    } else if (url.startsWith("about://")) {
                        //跳转app
                        String httpsUrl = url.replace("about", "http");
                        Intent intent = new Intent();
                        try {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(httpsUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                        return true;
                    }

                    if (url.lastIndexOf(".") != -1) {
                        String endName = url.substring(url.lastIndexOf("."));
                        if (endName.equals(".apk") || endName.equals(".zip") || endName.equals(".txt")
                                || endName.equals(".mp3") || endName.equals(".mp4") || endName.equals(".rmvb")
                                || endName.equals(".pdf") || endName.equals(".jpg") || endName.equals(".png")
                                || endName.equals(".jpeg") || endName.equals(".doc")
                        ) {
                            Intent intent = new Intent();
                            try {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else if (url.endsWith("media.html") || url.endsWith("audio.html")) {
                            // The mime type comes from MimeTypeMap for the extension found in the
                            // URL, and the page is opened with an external viewer instead of the
                            // WebView.
                            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                            Intent voiceIntent = new Intent(Intent.ACTION_VIEW);
                            Uri contentUrl = Uri.parse(url);
                            voiceIntent.setDataAndType(contentUrl, mimeType);
                            startActivity(voiceIntent);
                        } else {
                            if (url.startsWith("https://") || url.startsWith("http://")) {
                                // http(s) URLs with no listed extension are left to WebView, which
                                // loads them in place.
                                return false;
                            } else {
                                Intent intent = new Intent();
                                try {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    if (url.startsWith("intent://")) {
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }
                            }
                        }
                    } else if (url.startsWith("tel:")) {
                        if (url.startsWith("tel://")) {//跳转电话
                            String tel = url.split("//")[1];
                            Uri uri = Uri.parse("tel:" + tel);
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(intent);
                            return true;
                        }
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    } else if (url.startsWith("https://") || url.startsWith("http://")) {
                        // Reached only by http(s) URLs with no dot at all. They are loaded
                        // explicitly and the final true stops WebView loading them a second time.
                        view.loadUrl(url);//用自己的webview加载URL
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            if (url.startsWith("intent://")) {
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }
                }

                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // The super result is ignored and true is returned, so this activity owns the
                // callback. It must eventually receive onReceiveValue, through
                // handleFileChooserResult, onActivityResult or cancelUpload.
                super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                String[] acceptTypes = new String[]{};
                // Below API 21 the list stays empty and acceptType keeps its previous value.
                if (Build.VERSION.SDK_INT >= 21) {
                    acceptTypes = fileChooserParams.getAcceptTypes();
                }
                if (acceptTypes != null && acceptTypes.length > 0 && !GeneralUtils.isBlankString(acceptTypes[0])) {
                    acceptType = acceptTypes[0];
                }
                // Stored in a static holder so the dialog, permission and result handlers can
                // reach it without a reference to this client.
                WebUploadCallbacks.uploadMessageAboveL = filePathCallback;
                showMediaChooser();
                return true;
            }

            // These overloads carry no @Override. They park a single-Uri callback in
            // uploadMessage, which the result handlers check after the array callback. This one
            // keeps whatever acceptType was set earlier.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                WebUploadCallbacks.uploadMessage = valueCallback;

                showMediaChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {

                WebUploadCallbacks.uploadMessage = valueCallback;
                NormalWebViewActivity.this.acceptType = acceptType;
                showMediaChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                WebUploadCallbacks.uploadMessage = valueCallback;
                NormalWebViewActivity.this.acceptType = acceptType;
                showMediaChooser();
            }
        });

        // The name "imagelistner" must match the injected script, and pages call the second bridge
        // as "checkGoodsListner".
        webView.addJavascriptInterface(new ImageJsBridge(), "imagelistner");
        //供前端h5调用的方法
        webView.addJavascriptInterface(new SupplierJsBridge(), "checkGoodsListner");
    }

    /**
     * 重新加载页面
     */
    private void reloadPage() {
        // Spinner on before loading; onPageFinished turns it off.
        swipe.setRefreshing(true);//加载
        webView.loadUrl(url);
    }

    /**
     * 重载或停止刷新
     */
    private void reloadOrStopRefresh() {
        // Under the guide title, pull-to-refresh only clears the spinner and the page stays as it
        // is.
        if (!"用户指南".equals(title))
            webView.loadUrl(url);
        else
            swipe.setRefreshing(false);
    }

    private void showMediaChooser() {
        if (!GeneralUtils.isBlankString(acceptType) && (acceptType.contains("image") || acceptType.contains("audio") || acceptType.contains("video")))
            showSelectPicDialog();
        else
            openContentPicker();

    }

    /**
     * 选择框消失触发
     */
    private void onChooserDismissed(DialogInterface dialog) {
        // A dismissal without a row tap cancels the parked upload. After a tap the flag is only
        // cleared, so the next sheet starts unset.
        if (!fromChooserClick) {
            WebUploadCallbacks.cancelUpload();
        } else {
            fromChooserClick = false;
        }
    }

    private final View.OnClickListener chooserItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissed first. Dialog delivers its dismiss listener through a message, so the
            // listener runs after the flag below has been set.
            chooserDialog.dismiss();
            switch (v.getId()) {
                case R.id.tv_camera:
                    fromChooserClick = true;
                    // Marks a capture as waiting, so a later grant in onRequestPermissionsResult
                    // continues into openCapture.
                    cameraPermissionPending = -1;
                    //获取照相或者摄像权限
                    if (Build.VERSION.SDK_INT >= 23) {
                        int permisNum;
                        // Audio needs only the microphone; image and video need both camera and
                        // storage.
                        if (acceptType.contains("audio")) {
                            permisNum = checkRecordAudioPermission();
                        } else {
                            permisNum = checkCameraAndStoragePermission();
                        }
                        // 0 means everything is granted, so capture starts now. Otherwise
                        // onRequestPermissionsResult continues once the user answers.
                        if (permisNum == 0) {
                            openCapture();
                        } else {
                            //权限申请中，待授权结果返回后再处理
                        }
                    } else
                        openCapture();
                    break;
                case R.id.tv_file:
                    fromChooserClick = true;
                    // Marks a picker as waiting, so a storage grant later opens it.
                    storagePermissionPending = -1;
                    if (Build.VERSION.SDK_INT >= 23) {
                        int storagePermis = checkStoragePermission();
                        if (storagePermis == 0) {
                            openContentPicker();
                        } else {
                            //权限申请中，待授权结果返回后再处理
                        }
                    } else
                        openContentPicker();
                    break;
                default:
                    break;
            }
        }
    };

    private void onCloseClicked(View v) {
        // Closes the screen immediately, whatever the WebView history holds.
        finish();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        Uri[] results = null;
        if (resultCode == RESULT_OK && data != null) {
            try {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (Build.VERSION.SDK_INT >= 16 && clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                } else if (!TextUtils.isEmpty(dataString)) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The value is delivered even when null, and the field is cleared so the next chooser
        // starts without a stale callback.
        WebUploadCallbacks.uploadMessageAboveL.onReceiveValue(results);
        WebUploadCallbacks.uploadMessageAboveL = null;
    }

    private void showSelectPicDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.select_pic_layout, null);
        TextView tvCamera = dialogView.findViewById(R.id.tv_camera);
        TextView tvFile = dialogView.findViewById(R.id.tv_file);
        // The camera row text follows the accept type. Since showMediaChooser only calls here for
        // these three types, the final return is not reached from that path.
        if (acceptType.contains("image"))
            tvCamera.setText("拍摄照片");
        else if (acceptType.contains("audio")) {
            tvCamera.setText("录音");
        } else if (acceptType.contains("video")) {
            tvCamera.setText("拍摄视频");
        } else
            return;
        tvCamera.setOnClickListener(chooserItemClickListener);
        tvFile.setOnClickListener(chooserItemClickListener);

        // Shown as a bottom sheet stretched to the full screen width.
        chooserDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        chooserDialog.setContentView(dialogView);
        // Hooks dismissal so a sheet closed without a choice cancels the upload.
        chooserDialog.setOnDismissListener(dialog -> onChooserDismissed((DialogInterface) dialog));
        Window dialogWindow = chooserDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            //窗口大小
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils2.getScreenWidth(this);
            //设置生效
            dialogWindow.setAttributes(lp);
        }

        chooserDialog.show();
    }

    public void openContentPicker() {
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        if (GeneralUtils.isBlankString(acceptType))
            acceptType = "*/*";
        contentSelectionIntent.setType(acceptType);
        NormalWebViewActivity.this.startActivityForResult(contentSelectionIntent, REQUEST_FILE_CHOOSER);
    }

    public void openCapture() {
        // Marks capture as started. Camera-flow grant results that arrive afterwards set their
        // flags to 0 and cancel instead of capturing again.
        cameraPermissionPending = 1;
        if (acceptType.contains("image")) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file is named by the current time, and its path is kept in WebUploadCallbacks so
            // onActivityResult can use the file when the camera returns no data.
            File storageDir = FileUtil.ensureDirectory(PhotoConfig.photoDirectory);
            File file = new File(storageDir, System.currentTimeMillis() + ".jpg");
            WebUploadCallbacks.cameraImagePath = file.getAbsolutePath();
            // From API 23 the output is a FileProvider content Uri whose authority comes from a
            // string resource; older versions pass a file Uri.
            if (Build.VERSION.SDK_INT >= 23) {
                Uri photoURI = FileProvider.getUriForFile(NormalWebViewActivity.this, getString(R.string.file_apk_path), file);
                grantUriPermission(getPackageName(), photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            } else {
                Uri outputFileUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            }
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } else if (acceptType.contains("audio")) {
            // The recorder gets no output file, so its result Uri comes back in the returned data.
            Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            startActivityForResult(intent, REQUEST_AUDIO_RECORD);
        } else if (acceptType.contains("video")) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            File storageDir = FileUtil.ensureDirectory(PhotoConfig.photoDirectory);
            // Same output-file setup as the photo branch, but with an .mp4 name.
            File file = new File(storageDir, System.currentTimeMillis() + ".mp4");
            WebUploadCallbacks.cameraImagePath = file.getAbsolutePath();
            if (Build.VERSION.SDK_INT >= 23) {
                Uri photoURI = FileProvider.getUriForFile(NormalWebViewActivity.this, getString(R.string.file_apk_path), file);
                grantUriPermission(getPackageName(), photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            } else {
                Uri outputFileUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            }
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For these requests the result is the single data Uri, or null on cancel. The array
        // callback is served through handleFileChooserResult, which also reads multi-selections.
        if (requestCode == REQUEST_FILE_CHOOSER || requestCode == REQUEST_VIDEO_CAPTURE || requestCode == REQUEST_AUDIO_RECORD) {
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (WebUploadCallbacks.uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (WebUploadCallbacks.uploadMessage != null) {
                WebUploadCallbacks.uploadMessage.onReceiveValue(result);
                WebUploadCallbacks.uploadMessage = null;
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // A cancelled or failed camera result aborts the parked upload instead of delivering
            // an empty value.
            if (resultCode != RESULT_OK) {
                WebUploadCallbacks.cancelUpload();
                return;
            }
            Uri results = null;
            try {
                // Without returned data, the file written by openCapture is used. The array
                // callback gets a file Uri, and the single callback gets the plain path parsed as
                // a Uri.
                if (data == null) {
                    if (WebUploadCallbacks.uploadMessageAboveL != null) {
                        results = (!TextUtils.isEmpty(WebUploadCallbacks.cameraImagePath) ? Uri.fromFile(new File(WebUploadCallbacks.cameraImagePath)) : null);
                        WebUploadCallbacks.uploadMessageAboveL.onReceiveValue(new Uri[]{results});
                        WebUploadCallbacks.uploadMessageAboveL = null;
                    } else if (WebUploadCallbacks.uploadMessage != null) {
                        Uri result = (!TextUtils.isEmpty(WebUploadCallbacks.cameraImagePath) ? Uri.parse(WebUploadCallbacks.cameraImagePath) : null);
                        WebUploadCallbacks.uploadMessage.onReceiveValue(result);
                        WebUploadCallbacks.uploadMessage = null;
                    }
                } else {
                    // With no data Uri, the "data" extra thumbnail is inserted into MediaStore and
                    // that Uri is used. If that gives nothing, the saved file path is used.
                    if (data.getData() == null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Object obj_bitmap = bundle.get("data");
                            if (obj_bitmap != null) {
                                Bitmap bitmap = (Bitmap) obj_bitmap;
                                String filPath = MediaStore.Images.Media.insertImage(NormalWebViewActivity.this.getContentResolver(), bitmap, null, null);
                                results = (!TextUtils.isEmpty(filPath) ? Uri.parse(filPath) : null);
                            }
                        }
                        if (results == null && !TextUtils.isEmpty(WebUploadCallbacks.cameraImagePath))
                            results = Uri.fromFile(new File(WebUploadCallbacks.cameraImagePath));
                    } else results = data.getData();
                    if (WebUploadCallbacks.uploadMessageAboveL != null) {
                        WebUploadCallbacks.uploadMessageAboveL.onReceiveValue(new Uri[]{results});
                        WebUploadCallbacks.uploadMessageAboveL = null;
                    } else if (WebUploadCallbacks.uploadMessage != null) {
                        WebUploadCallbacks.uploadMessage.onReceiveValue(results);
                        WebUploadCallbacks.uploadMessage = null;
                    }
                }
            } catch (Exception ignored) {
                // Any failure while building or delivering the result cancels the upload so the
                // page is not left waiting.
                WebUploadCallbacks.cancelUpload();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Under the guide title with history present, the back button finishes once the launch
        // page was the last one loaded, and otherwise reloads the launch page. Every other case
        // finishes.
        if (v.getId() == R.id.back_layout) {
            if ("用户指南".equals(title)) {
                if (webView.canGoBack()) {
                    if (url.equals(loadedUrl))
                        finish();
                    else
                        webView.loadUrl(url);
                } else
                    finish();
            } else
                finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_web_view);
        ButterKnife.bind(this);

        // Must run before initView, which reads title and url.
        readIntentExtras();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In guide mode, back returns to the launch page instead of stepping through history. For
        // example, after loading a linked page, the first press reloads the launch address and the
        // next press, with loadedUrl equal to url, finishes.
        if ("用户指南".equals(title) && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (!url.equals(loadedUrl)) {
                webView.loadUrl(url);
            } else
                finish();
            return true;
        }
        // Outside guide mode, back walks the WebView history and only finishes the activity once
        // there is nothing left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the shorter of the two arrays. An empty result, as from an interrupted request,
        // does nothing.
        int len = Math.min(permissions.length, grantResults.length);
        if (len < 1)
            return;
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Both start at -1, so a permission missing from this result keeps -1. With only
            // CAMERA requested and granted while pending is -1, the product is 1 * -1 = -1, which
            // is non-zero and opens capture. Any denial sets 0.
            int cameraPermis = -1;
            int storagePermis = -1;
            for (int i = 0; i < len; i++) {
                if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    switch (grantResults[i]) {
                        case PackageManager.PERMISSION_DENIED:
                            // If the system will still show the prompt, it is asked again;
                            // otherwise the upload is cancelled and the user is told to change the
                            // setting.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                                String[] permiss = new String[]{Manifest.permission.CAMERA};
                                ActivityCompat.requestPermissions(this, permiss, REQUEST_CAMERA_PERMISSION);
                            } else {
                                WebUploadCallbacks.cancelUpload();
                                showShortToast("拍照、摄像权限被禁用，请在权限管理修改");
                            }
                            cameraPermis = 0;
                            break;
                        case PackageManager.PERMISSION_GRANTED:
                            if (cameraPermissionPending == -1)
                                cameraPermis = 1;
                            else
                                cameraPermis = 0;
                            break;
                        default:
                            cameraPermis = 0;
                            break;
                    }
                }
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    switch (grantResults[i]) {
                        case PackageManager.PERMISSION_DENIED:
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String[] permiss = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                ActivityCompat.requestPermissions(this, permiss, REQUEST_CAMERA_PERMISSION);
                            } else {
                                WebUploadCallbacks.cancelUpload();
                                showShortToast("读写SD卡权限被禁用，请在权限管理修改");
                            }
                            storagePermis = 0;
                            break;
                        case PackageManager.PERMISSION_GRANTED:
                            if (cameraPermissionPending == -1)
                                storagePermis = 1;
                            else
                                storagePermis = 0;
                            break;
                        default:
                            storagePermis = 0;
                            break;
                    }
                }
            }
            // A non-zero product means nothing was denied and capture was still awaited. For
            // example, both granted gives 1 * 1 = 1, and one denial gives 0, which cancels.
            if ((cameraPermis * storagePermis) != 0)
                openCapture();
            else
                WebUploadCallbacks.cancelUpload();
        } else if (requestCode == REQUEST_AUDIO_PERMISSION) {
            // Only one permission is requested under this code, so the first result decides.
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_DENIED:
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        String[] permiss = new String[]{Manifest.permission.RECORD_AUDIO};
                        ActivityCompat.requestPermissions(this, permiss, REQUEST_AUDIO_PERMISSION);
                    } else {
                        WebUploadCallbacks.cancelUpload();
                        showShortToast("麦克风权限被禁用，请在权限管理修改");
                    }
                    break;
                case PackageManager.PERMISSION_GRANTED:
                    // Starts recording only while a capture is still awaited; otherwise the upload
                    // is cancelled.
                    if (cameraPermissionPending == -1) {
                        openCapture();
                    } else
                        WebUploadCallbacks.cancelUpload();

                    break;
                default:
                    break;
            }
        } else if (requestCode == REQUEST_STORAGE_PERMISSION) {
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_DENIED:
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String[] permiss = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions(this, permiss, REQUEST_STORAGE_PERMISSION);
                    } else {
                        WebUploadCallbacks.cancelUpload();
                        showShortToast("读写SD卡权限被禁用，请在权限管理修改");
                    }
                    break;
                case PackageManager.PERMISSION_GRANTED:
                    // Opens the picker only if the file row started this request; otherwise the
                    // upload is cancelled.
                    if (storagePermissionPending == -1) {
                        openContentPicker();
                    } else
                        WebUploadCallbacks.cancelUpload();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void readIntentExtras() {
        // Either extra is null when absent. initView falls back to the details heading for a
        // missing title.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initListeners() {
        backLayout.setOnClickListener(this);
        // The close control is always shown and finishes directly, unlike back, which may step
        // through page history.
        closeLl.setVisibility(View.VISIBLE);
        closeLl.setOnClickListener(this::onCloseClicked);
    }
}
