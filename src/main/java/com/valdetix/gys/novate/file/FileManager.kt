/*
 * Uploads one file through a Retrofit client that is built once for the shared instance. The file
 * body is wrapped in ProgressRequestBody so the caller's FileCallback gets progress while bytes
 * are written. The request runs on the IO scheduler, and the start, result, completion and error
 * callbacks arrive on the Android main thread.
 */
package com.valdetix.gys.novate.file

import com.valdetix.gys.config.ApiUrls
import com.valdetix.gys.novate.DynamicUrlApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 文件上传管理类
 */
class FileManager private constructor() {
    private var retrofit: Retrofit? = null

    /**
     * The client allows 60 seconds each for connecting, reading and writing, and Retrofit uses
     * RxJava2 call adapters so API methods return observables.
     */
    init {
        val client = OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        retrofit = Retrofit.Builder().client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(ApiUrls.rfsUrl)
            .build()
    }

    /**
     * 上传文件
     */
    fun uploadFile(downUrl: String, file: File, callBack: FileCallback?) {
        // The whole file becomes the body, so its length is known up front, which the percentage
        // computation relies on.
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())

        // A new API proxy is created for each upload from the one shared Retrofit instance.
        retrofit!!.create(DynamicUrlApi::class.java)
            //使用传入的上传地址
            .uploadStyleVideo(downUrl,ProgressRequestBody(requestBody, callBack))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<ResponseBody>() {
                // onStart fires on subscription, before any bytes are sent.
                override fun onStart() {
                    super.onStart()
                    callBack?.onStart()
                }

                override fun onNext(t: ResponseBody) {
                    callBack?.onNext(t)
                }

                override fun onComplete() {
                    callBack?.onComplete()
                }

                // An error ends the stream, so no onComplete follows it.
                override fun onError(e: Throwable) {
                    callBack?.onError(e)
                }
            })
    }

    companion object {
        /**
         * Built lazily on first access; with the private constructor this is the only way to
         * obtain a FileManager.
         */
        val instance: FileManager by lazy {  FileManager() }
    }
}
