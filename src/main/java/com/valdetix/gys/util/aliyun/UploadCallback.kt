package com.valdetix.gys.util.aliyun

/**
 * Progress and result of an Aliyun OSS upload (AliyunHelper.asyncUploadFile).
 */
interface UploadCallback {
    fun onProgress(percentage: Int)

    fun onFailure(errMsg: String)

    fun onSuccess(uploadPaths: List<String>)
}
