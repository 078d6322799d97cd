/*
 * Saves a bitmap as a JPEG at quality 90 and returns its path, either directly or deferred in a
 * Flowable that writes only when subscribed.
 */
package com.valdetix.gys.util.ktx

import android.graphics.Bitmap
import android.os.Environment
import com.valdetix.gys.base.BaseApplication
import io.reactivex.Flowable
import java.io.File
import java.io.FileOutputStream

/**
 * 把图片存为 JPEG（应用的图片目录），返回文件路径
 */
fun saveBitmap(bitmap: Bitmap, fileName: String): String {
    val file = File(BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName)
    // use closes the stream even when compress throws, and a file with the same name is
    // overwritten.
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file.absolutePath
}

object ImageSaver {
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, fileName: String): Flowable<String> =
        Flowable.fromCallable { com.valdetix.gys.util.ktx.saveBitmap(bitmap, fileName) }
}
