package com.valdetix.gys.view.widget

/**
 * Progress and result of an Aliyun OSS upload (AliyunHelper.asyncUploadFile).
 */
interface AliyunUploadListener {
    fun onProgress(percentage: Int)

    fun onError(errMsg: String)

    fun onSuccess(uploadPaths: List<String>)
}
