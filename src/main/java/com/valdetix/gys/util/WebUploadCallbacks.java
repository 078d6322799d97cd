/*
 * Holds web file-chooser callbacks and a camera path in static fields, so a result can be
 * delivered after another screen returns. cancelUpload answers each pending callback with null and
 * then clears it.
 */
package com.valdetix.gys.util;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * 网页选择文件时待回传的回调（跨越选图/拍照页面往返）
 */
public class WebUploadCallbacks {

    public static ValueCallback<Uri[]> uploadMessageAboveL;
    public static ValueCallback<Uri> uploadMessage;
    public static String cameraImagePath;

    /** 取消：把 null 交给等待中的回调并清空 */
    public static void cancelUpload() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }
}
