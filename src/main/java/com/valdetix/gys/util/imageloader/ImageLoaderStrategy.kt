/*
 * Performs ImageOptions loads and clears a backend's disk and memory caches.
 */
package com.valdetix.gys.util.imageloader

/**
 * 图片加载的实现（如 GlideStrategy），由 ImageLoader.setLoader 设置
 */
interface ImageLoaderStrategy {
    fun apply(options: ImageOptions)

    fun clearDiskCache()

    fun clearMemory2()
}
