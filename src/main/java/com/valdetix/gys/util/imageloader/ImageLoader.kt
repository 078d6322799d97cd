/*
 * Gives the app one shared entry point for images: the load methods wrap a source in ImageOptions,
 * while load and the clear methods hand work to the strategy installed by setLoader, which must be
 * called first.
 */
package com.valdetix.gys.util.imageloader

import android.graphics.drawable.Drawable
import android.net.Uri
import java.io.File

class ImageLoader private constructor() {
    fun clearDiskCache() {
        // Throws NullPointerException if setLoader has not installed a strategy yet.
        sLoader!!.clearDiskCache()
    }

    fun clearMemory() {
        sLoader!!.clearMemory2()
    }

    fun loadResource(drawable: Int): ImageOptions {
        return ImageOptions(drawable)
    }

    fun loadDrawable(drawable: Drawable): ImageOptions {
        return ImageOptions(drawable)
    }

    fun loadUri(uri: Uri): ImageOptions {
        return ImageOptions(uri)
    }

    fun loadFile(file: File): ImageOptions {
        return ImageOptions(file)
    }

    fun loadPath(path: String): ImageOptions {
        return ImageOptions(path)
    }

    fun load(options: ImageOptions) {
        sLoader!!.apply(options)
    }

    /**
     * A null argument is ignored, so the strategy can be replaced but not cleared.
     */
    fun setLoader(loader: ImageLoaderStrategy?) {
        if (loader != null) {
            sLoader = loader
        }
    }

    companion object {
        private var sLoader: ImageLoaderStrategy? = null

        @Volatile
        private var sInstance: ImageLoader? = null

        @JvmStatic
        val instance: ImageLoader
            get() {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (sInstance == null) {
                    synchronized(ImageLoader::class.java) {
                        if (sInstance == null) {
                            sInstance = ImageLoader()
                        }
                    }
                }
                return sInstance!!
            }
    }
}
