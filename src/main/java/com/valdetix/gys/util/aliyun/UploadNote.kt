/*
 * Pairs a local file with an object key of dir/ plus 32 random hex characters. setExtension adds a
 * suffix such as .jpg.
 */
package com.valdetix.gys.util.aliyun

import java.util.UUID

/**
 * 一个待上传到 OSS 的本地文件及其对象 Key（dir/唯一名.扩展名）
 */
class UploadNote(val filePath: String, private val dir: String) {
    private val name = UUID.randomUUID().toString().replace("-", "")

    var objectKey = "$dir/$name"
        private set

    fun setExtension(extension: String) {
        objectKey = "$dir/$name.$extension"
    }
}
