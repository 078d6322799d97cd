/*
 * Uploads local files to Alibaba Cloud OSS and reports progress and outcome to an UploadCallback
 * on the main thread. The first asyncUploadFile call fetches the bucket and endpoint config from
 * the server, and initOssClient stores it in ossModel and builds the OSS client from it. Later
 * calls reuse both. launchUpload runs uploadFile on the IO dispatcher, which puts the objects one
 * after another and, on the first failure, deletes the ones already stored before returning false.
 * On success the callback receives the object keys in the order of the notes.
 */
package com.valdetix.gys.util.aliyun

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.valdetix.gys.base.BaseApplication
import com.valdetix.gys.model.OssModel
import com.valdetix.gys.novate.HttpClient2
import com.valdetix.gys.novate.ResponseCallback
import com.valdetix.gys.novate.ShopResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One shared instance, so oss and ossModel set once by initOssClient are seen by every later
 * upload and delete.
 */
class AliyunHelper {
    private var oss: OSS? = null
    private var ossModel: OssModel? = null

    companion object {
        val instance: AliyunHelper by lazy { AliyunHelper() }
    }

    /**
     * 汇总上传文件的对象Key，以及去掉域名后的URL路径
     */
    private fun collectObjectKeys(uploadNotes: List<UploadNote>, urlPaths: List<String>?): List<String> {
        val regex = "http(s?)://([^/]*)/".toRegex()
        return ArrayList<String>().apply {
            addAll(uploadNotes.map { it.objectKey })
            // A null urlPaths adds nothing, so the result is then just the note keys in order.
            addAll(urlPaths?.map { regex.replace(it, "") }.orEmpty())
        }
    }


    private fun fetchOssConfig(call: (() -> Unit)? = null) {
        HttpClient2.getInstance().getApi().request("/config/remote/getConfig", mapOf<String, Any>(), object : ResponseCallback<ShopResponse<OssModel>>() {
            override fun onSuccess(response: ShopResponse<OssModel>?) {
                response?.let {
                    initOssClient(it.data)
                    call?.invoke()
                }
            }

            override fun onComplete() {}

            override fun onError(e: Throwable?) {
                // The callback still runs on error so the waiting upload is not dropped.
                call?.invoke()
            }

            override fun onStart() {}
        })
    }

    /**
     * 清理已上传的文件
     */
    private fun deleteUploaded(uploadedNotes: List<UploadNote>) {
        uploadedNotes.forEach {
            // Deletes run one at a time and block the caller; a failed delete is ignored so the
            // remaining objects are still attempted.
            val request = DeleteObjectRequest(ossModel!!.bucketName, it.objectKey)
            try {
                oss?.deleteObject(request)
            } catch (e: Exception) {
                // 这里捕获删除异常，不做处理
            }
        }
    }


    /**
     * 初始化Oss客户端
     */
    private fun initOssClient(ossModel: OssModel) {
        this.ossModel = ossModel
        // 配置信息
        val ossConfig = ClientConfiguration().apply {
            // Both timeouts are in milliseconds.
            connectionTimeout = 15 * 1000    // 连接超时15秒
            socketTimeout = 15 * 1000        // socket超时15秒
            maxConcurrentRequest = 5         // 最大并发请求数5个
            maxErrorRetry = 2                // 失败后最大重试次数2次
        }
        // log调试信息
        if (BaseApplication.isTestMode()) OSSLog.enableLog()
        // 初始化
        oss = OSSClient(
            BaseApplication.getContext(), ossModel.endpoint,
            OssSignerProvider(ossModel), ossConfig
        )
    }

    /**
     * 文件上传
     */
    private fun uploadFile(uploadNotes: List<UploadNote>, callBack: UploadCallback?): Boolean {
        val uploadedNotes = mutableListOf<UploadNote>()
        uploadNotes.forEach { note ->
            try {
                val request = PutObjectRequest(ossModel!!.bucketName, note.objectKey, note.filePath)
                // Progress is attached only when a single file is uploaded; with several files
                // onProgress is never called.
                if (uploadNotes.size == 1) request.progressCallback = OSSProgressCallback<PutObjectRequest> { req, currentSize, totalSize -> reportProgress(callBack, req, currentSize, totalSize) }
                // putObject blocks until the upload ends, which is why this runs on the IO
                // dispatcher.
                oss?.putObject(request)
                // A note is recorded only after its put succeeds, so a rollback never deletes the
                // object that failed.
                uploadedNotes += note
            } catch (e: Exception) {
                // A missing ossModel also ends up here, because the NullPointerException from
                // ossModel!! is caught as an Exception.
                deleteUploaded(uploadedNotes)
                return false
            }
        }

        return true
    }

    private fun reportProgress(callback: UploadCallback?, request: PutObjectRequest, currentSize: Long, totalSize: Long) {
        GlobalScope.launch(Dispatchers.Main) {
            // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
            // 100*512/2048 = 25.
            callback?.onProgress((100 * currentSize / totalSize).toInt())
        }
    }

    /**
     * 执行文件异步上传操作
     */
    fun asyncUploadFile(
        uploadNotes: List<UploadNote>,
        callBack: UploadCallback?
    ) {
        // The config is fetched once and reused; if the request fails, the upload reports a
        // failure to callBack.
        if (ossModel == null) fetchOssConfig { launchUpload(uploadNotes, callBack) } else launchUpload(uploadNotes, callBack)
    }

    /**
     * 文件上传协程执行
     */
    private fun launchUpload(uploadNotes: List<UploadNote>, callBack: UploadCallback?) {
        GlobalScope.launch(Dispatchers.Main) {
            // The main-thread coroutine suspends here until every put finishes, so the callback
            // below always runs on the main thread.
            val isSuccess = withContext(Dispatchers.IO) {
                uploadFile(uploadNotes, callBack)
            }
            callBack?.apply {
                if (isSuccess) onSuccess(collectObjectKeys(uploadNotes, null))
                else onFailure("文件上传失败，请重试")
            }
        }
    }
}
