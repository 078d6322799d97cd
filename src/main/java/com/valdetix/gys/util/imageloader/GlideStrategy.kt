/*
 * Turns an ImageOptions description into one Glide request and runs it into an ImageView, and
 * wraps Glide's disk and memory cache clearing in the thread checks Glide needs. apply collects
 * transforms, caching, placeholders and size into one RequestOptions, then picks one load source
 * and attaches both.
 */
package com.valdetix.gys.util.imageloader

import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.valdetix.gys.base.BaseApplication
import kotlin.concurrent.thread

class GlideStrategy : ImageLoaderStrategy {
    /**
     * Loads nothing when the target view is not an ImageView or when every source field is null,
     * since no request builder is created in either case.
     */
    override fun apply(options: ImageOptions) {
        val requestOptions = RequestOptions()
        /*根据options,调用相应的方法*/
        val isCircleCrop = options.isCircleCrop
        if (isCircleCrop) {
            requestOptions.transform(CircleCrop())
        }
        val isCenterCrop = options.isCenterCrop
        if (isCenterCrop) {
            requestOptions.centerCrop()
        }
        val isNoCache = options.isNoCache
        // Turns off both the disk cache and the memory cache, so the image is fetched again on
        // each load.
        if (isNoCache) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
        }
        val roundedRadius = options.roundedRadius
        if (roundedRadius != null) {
            requestOptions.transform(RoundedCorners(roundedRadius))
        }
        val placeholder = options.placeholder
        if (placeholder != null) {
            requestOptions.placeholder(placeholder)
        }
        val errorHolder = options.errorHolder
        if (errorHolder != null) {
            requestOptions.error(errorHolder)
        }
        val width = options.width
        val height = options.height
        // The size override only applies when both dimensions are given; a width alone is ignored.
        if (width != null && height != null) {
            requestOptions.override(width, height)
        }
        //glide目前只支持ImageView
        if (options.view is ImageView) {
            var requestBuilder: RequestBuilder<Drawable>? = null
            /*-------------------------------------加载:资源类型---------------------------------*/
            val uri = options.uri
            val file = options.file
            val drawable = options.drawable
            val path = options.path
            val resId = options.resId
            // Requests go through the application context, so they follow the application
            // lifecycle rather than any activity's.
            val requestManager = Glide.with(BaseApplication.getIns())
            // Only the first non-null source is loaded, in the order uri, file, drawable, path,
            // resId; options holding both a file and a path load the file.
            if (uri != null) {
                requestBuilder = requestManager.load(uri)
            } else if (file != null) {
                requestBuilder = requestManager.load(file)
            } else if (drawable != null) {
                requestBuilder = requestManager.load(drawable)
            } else if (path != null) {
                requestBuilder = requestManager.load(path)
            } else if (resId != null) {
                requestBuilder = requestManager.load(resId)
            }
            val signature = options.signature
            // A signature becomes part of the cache key, so changing it makes Glide load the image
            // again instead of reusing the cached copy.
            if (signature != null) {
                requestBuilder?.apply(requestOptions)?.signature(signature)?.into(options.view as ImageView)
            } else {
                if (requestBuilder != null) {
                    requestBuilder.apply(requestOptions).into(options.view as ImageView)
                }
            }
        }
    }

    override fun clearDiskCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // disk cache must not be cleared on the main thread
            thread {
                Glide.get(BaseApplication.getIns()).clearDiskCache()
            }
        } else {
            // Already off the main thread, so the cache is cleared synchronously on the caller's
            // thread.
            Glide.get(BaseApplication.getIns()).clearDiskCache()
        }
    }

    override fun clearMemory2() {
        // Glide clears memory only from the main thread; called from any other thread this method
        // does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(BaseApplication.getIns()).clearMemory()
        }
    }
}
