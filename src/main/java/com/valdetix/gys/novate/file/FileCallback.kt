/*
 * Listener for a file upload's start, response body, progress percentage, completion and failure.
 */
package com.valdetix.gys.novate.file

import okhttp3.ResponseBody

/**
 * 文件上传回调
 */
interface FileCallback {
    fun onStart()

    fun onNext(responseBody: ResponseBody)

    fun onComplete()

    fun onError(e: Throwable)

    fun onProgress(percent: Int)
}
