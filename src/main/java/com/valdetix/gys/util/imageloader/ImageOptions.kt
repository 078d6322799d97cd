/*
 * Describes one image load. The private constructor holds five nullable sources, and each public
 * constructor sets exactly one of them. Callers set the public options, and into then stores the
 * view and hands the object to ImageLoader.
 */
package com.valdetix.gys.util.imageloader

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import com.bumptech.glide.load.Key
import java.io.File

/**
 * 一次图片加载：来源（五种之一）、目标 View 与加载选项
 */
class ImageOptions private constructor(
    val resId: Int? = null,
    val drawable: Drawable? = null,
    val uri: Uri? = null,
    val file: File? = null,
    val path: String? = null
) {
    constructor(resId: Int) : this(resId = resId, drawable = null)
    constructor(drawable: Drawable) : this(resId = null, drawable = drawable)
    constructor(uri: Uri) : this(resId = null, uri = uri)
    constructor(file: File) : this(resId = null, file = file)
    constructor(path: String) : this(resId = null, path = path)

    /**
     * Set only by into, so it stays null until a load starts.
     */
    var view: View? = null
        private set
    var isCircleCrop = false
    var isCenterCrop = false
    var isNoCache = false
    var roundedRadius: Int? = null
    var placeholder: Int? = null
    var errorHolder: Int? = null
    var width: Int? = null
    var height: Int? = null
    var signature: Key? = null

    /** 加载到 view */
    fun into(view: View) {
        this.view = view
        ImageLoader.instance.load(this)
    }
}
