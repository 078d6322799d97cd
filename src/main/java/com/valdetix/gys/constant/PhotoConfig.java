/*
 * Photo settings; the directory is resolved from external storage once, at class load, under
 * shopApp/photo.
 */
package com.valdetix.gys.constant;

import android.os.Environment;

/**
 * @Description:拍照、相册选照片相关配置
 */
public class PhotoConfig {
    public static final String photoDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shopApp/photo";
    public static final String photoType="7";
}
