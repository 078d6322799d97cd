package com.valdetix.gys.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal-Image-Loader 的显示选项
 */
public class ImageOptions {

    /** 内存+磁盘缓存，加载中/空地址/失败时显示灰色占位 */
    public static DisplayImageOptions displayOptionsWithPlaceholder = new DisplayImageOptions.Builder()
            .showImageOnLoading(android.R.color.darker_gray)
            .showImageForEmptyUri(android.R.color.darker_gray)
            .showImageOnFail(android.R.color.darker_gray)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /** 内存+磁盘缓存，无占位（全屏看图） */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
