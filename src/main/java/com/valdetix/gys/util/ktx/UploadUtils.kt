/*
 * Uploads a list of images one at a time and checks a payment password against the server.
 * uploadImages shows a loading dialog and starts compressAndUpload at index 0. Each step either
 * strips the host from a remote URL or compresses a local file with Luban and posts it.
 * UploadCallback parses the reply and calls compressAndUpload for the next index, so every step
 * shares one result list that grows in input order. checkPayPassword hashes the password with the
 * stored user id and reports the server's boolean.
 */
@file:JvmName("UploadUtils")

package com.valdetix.gys.util.ktx

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import com.luck.picture.lib.config.PictureMimeType
import com.valdetix.gys.base.BaseApplication
import com.valdetix.gys.dialog.LoadingDialogManager
import com.valdetix.gys.novate.BaseObserver
import com.valdetix.gys.novate.HttpClient2
import com.valdetix.gys.util.FileUtil
import com.valdetix.gys.util.Md5Util
import com.valdetix.gys.util.SharedPrefUtil
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 上传工具。
 *
 * 功能：
 *  - 批量图片压缩并上传（多图顺序上传）
 *  - 二级密码校验（付款前置）
 *
 * 说明：
 *  - 使用 Luban 进行图片压缩，回调返回服务端返回的图片路径；
 *  - 上传接口依赖项目后端约定（url 如 "product/remote/uploadImg.action"）；
 *  - 建议调用侧自行处理结果（例如赋值到页面或表单字段）。
 */

/**
 * 批量上传图片（先压缩再顺序上传）。
 * 调用流程：压缩 → 上传 → 下一张（直至全部完成）→ 回调。
 */
fun uploadImages(
    context: Context,
    url: String,
    imagePaths: List<String>,
    callback: ((ArrayList<String>) -> Unit)? = null
) {
    // The index is passed by value into each step, while this one list is shared by every step and
    // finally handed to the callback.
    var imgIndex = 0
    val mList = ArrayList<String>()
    // With no paths the callback gets the empty list at once and no dialog is shown, since reading
    // index 0 in compressAndUpload would throw.
    if (imagePaths.isEmpty()) {
        callback?.invoke(mList)
        return
    }
    // Shown once for the whole batch; it is dismissed only when the last image is done or when a
    // step fails.
    LoadingDialogManager.showLoading(context, "")
    compressAndUpload(imagePaths, imgIndex, mList, callback, context, url)
}

/**
 * 压缩并上传图片
 * 关键点：
 *  - 远程图片不上传，只去掉协议和域名后保存相对路径；
 *  - 本地文件/Content Uri 经 Luban 压缩到应用的图片目录后上传；
 *  - 上传时使用 multipart/form-data；
 *  - 全部完成后关闭弹窗并触发回调。
 */
private fun compressAndUpload(
    imagePaths: List<String>,
    imgIndex: Int,
    mList: ArrayList<String>,
    callback: ((ArrayList<String>) -> Unit)?,
    context: Context,
    url: String
) {
    // Each call handles exactly the path at imgIndex; callers only pass 0 <= imgIndex <
    // imagePaths.size.
    val imageUrl = imagePaths[imgIndex]
    // 本地路径（文件或 Content Uri）需先压缩再上传
    if (!(imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
        var file = File(imageUrl)
        // Content Uri 需先解析为文件路径
        if (PictureMimeType.isContent(imageUrl)) {
            // A content Uri is resolved to a real file path first, because Luban is given a File
            // here.
            file = File(FileUtil.getFilePathFromUri(context, Uri.parse(imageUrl)))
        }
        // Compressed copies go into the app's external pictures directory, each name prefixed with
        // the current time in milliseconds; paths ending in .gif, in any case, are filtered out of
        // compression.
        val pictureFile = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        Luban.with(BaseApplication.getInstance())
            .load(file) // 传入原图
            .ignoreBy(1024)
            .setTargetDir(pictureFile?.absolutePath)
            .filter { path -> !path.lowercase().endsWith(".gif") }
            .setRenameListener { filePath -> "${System.currentTimeMillis()}_" + File(filePath).name }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    // 压缩开始前调用，可以在方法内启动 loading UI
                }

                // The UploadCallback carries the same list, index and callback, so its onNext can
                // continue the chain with imgIndex + 1.
                override fun onSuccess(file: File) {
                    // 压缩成功后调用，返回压缩后的图片文件
                    val uploadCallback =
                        UploadCallback(mList, imgIndex, imagePaths, callback, context, url)
                    // The compressed file becomes the request body with a multipart/form-data
                    // media type; both endpoint branches below make the same call.
                    val imgs = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    when (url) {
                        "product/remote/uploadImg.action" -> {
                            HttpClient2.getInstance().getClient().uploadImage(url, imgs, uploadCallback)
                        }
                        "advance/remote/uploadAdvancePic.action" -> {
                            HttpClient2.getInstance().getClient().uploadImage(url, imgs, uploadCallback)
                        }
                    }
                }

                // A compression failure stops the batch: no later image is processed and the
                // callback is not invoked.
                override fun onError(e: Throwable) {
                    // 当压缩过程出现问题时调用
                    Toast.makeText(BaseApplication.getInstance(), "图片压缩出错", Toast.LENGTH_SHORT).show()
                    LoadingDialogManager.dismissLoading()
                }
            }).launch()
    } else {
        // 远程图片无需上传，去掉协议和域名后保存相对路径
        mList.add(imageUrl.replace("http(s?)://([^/]*)".toRegex(), ""))
        if (imgIndex == imagePaths.size - 1) {
            LoadingDialogManager.dismissLoading()
            // 回调
            callback?.invoke(mList)
        } else {
            // Remote paths recurse directly on the same thread with no network call, so a run of
            // remote paths becomes nested calls.
            compressAndUpload(
                imagePaths,
                imgIndex + 1,
                mList,
                callback,
                context,
                url
            )
        }
    }
}

/**
 * 校验二级密码（支付前置校验）。
 * @param context 上下文
 * @param payPWD 原文密码，内部会进行双 MD5 拼接 userId 参与校验算法
 * @param callback 校验结果回调
 */
fun checkPayPassword(context: Context, payPWD: String, callback: (Boolean) -> Unit) {
    val params = HashMap<String?, Any?>()
    // 服务端约定的加密算法：md5( userId + md5(payPWD) )
    val payPassword: String = Md5Util.md5("" + SharedPrefUtil.get(context, "id", "") + Md5Util.md5(payPWD))
    // The hash is md5 of the stored user id string followed by md5 of the plain password; only
    // this hash is put into params.
    params["payPassword"] = payPassword
    //进行网络请求
    HttpClient2.getInstance()
        .getClient()
        .post(
            "/supplier/account/remote/checkPayPassword.action",
            params,
            object : BaseObserver<ResponseBody?>(context) {
                override fun onStart2() {
                    super.onStart2()
                    // The dialog follows this request: shown at start and dismissed in onNext,
                    // onError and onFinish.
                    LoadingDialogManager.showLoading(context, "")
                }

                override fun onNext(responseBody: ResponseBody) {
                    super.onNext(responseBody)
                    LoadingDialogManager.dismissLoading()
                    try {
                        //解析数据
                        val value = String(responseBody.bytes())
                        val obj = JSONObject(value)
                        val status = obj.getInt("status")
                        // Status 200 passes the server's boolean data to the callback; any other
                        // status only shows the server message and the callback is not called.
                        if (status == 200) {
                            callback(obj.getBoolean("data"))
                        } else {
                            var errorMsg = obj.getString("message")
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // An unreadable body or a missing field counts as a failed check.
                        callback(false)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LoadingDialogManager.dismissLoading()
                }

                override fun onFinish() {
                    super.onFinish()
                    LoadingDialogManager.dismissLoading()
                }
            })
}

// 上传图片回调
class UploadCallback(
    private val mList: ArrayList<String>,
    private val imgIndex: Int,
    private val imagePaths: List<String>,
    private val callback: ((ArrayList<String>) -> Unit)?,
    private val context: Context,
    private val url: String
) : BaseObserver<ResponseBody?>(context) {
    /**
     * Handles the reply for the image at imgIndex: on success it appends the returned path and
     * either finishes the batch or starts the next image; any failure ends the batch without
     * calling the callback.
     */
    override fun onNext(responseBody: ResponseBody) {
        try {
            //解析数据
            val value = String(responseBody.bytes())
            val obj = JSONObject(value)
            val status = obj.getInt("status")
            if (status == 200) {
                // Paths are appended in input order, because the next image is only started from
                // here after this one succeeds.
                mList.add(obj.getString("data"))
                if (imgIndex == imagePaths.size - 1) {
                    LoadingDialogManager.dismissLoading()
                    // 回调
                    callback?.invoke(mList)
                } else {
                    // 上传下一张
                    compressAndUpload(
                        imagePaths,
                        imgIndex + 1,
                        mList,
                        callback,
                        context,
                        url
                    )
                }
            } else {
                // 遇到错误，立刻中断上传流程，提示用户
                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show()
                LoadingDialogManager.dismissLoading()
            }
        } catch (e: Exception) {
            // A malformed reply, such as non-JSON text or a missing status or data field, also
            // ends the batch here.
            LoadingDialogManager.dismissLoading()
            e.printStackTrace()
        }
    }

    /**
     * A network error ends the batch too: the dialog is closed and no further image is started.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        LoadingDialogManager.dismissLoading()
    }
}
