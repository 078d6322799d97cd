/*
 * A form widget that lets the user pick one video and one cover image, preview them, and submit
 * both for upload. Clicks on its inflated child views are throttled through RxView and lead to
 * permission requests, the gallery pickers, full-screen playback or the edit screen. Every result
 * goes through setVideo or setCover, which are the only writers of the two LocalMedia fields and
 * also refresh the matching views; picking a video also extracts its first frame as a default
 * cover. A host reads the choice with getPath and passes it to the companion's uploadVideo, which
 * uploads the video, then the compressed cover, and hands both server paths to a callback.
 */
package com.valdetix.gys.view.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.view.RxView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.tools.DateUtils
import com.luck.picture.lib.widget.SquareRelativeLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.valdetix.gys.R
import com.valdetix.gys.base.BaseApplication
import com.valdetix.gys.dialog.LoadingDialog
import com.valdetix.gys.novate.BaseObserver
import com.valdetix.gys.novate.HttpClient2
import com.valdetix.gys.util.FileUtil
import com.valdetix.gys.util.GlideEngineFactory
import com.valdetix.gys.util.aliyun.AliyunHelper
import com.valdetix.gys.util.aliyun.UploadNote
import com.valdetix.gys.util.aliyun.UploadCallback
import com.valdetix.gys.util.imageloader.ImageLoader
import com.valdetix.gys.util.ktx.createPictureSelector
import com.valdetix.gys.util.ktx.createPictureStyle
import com.valdetix.gys.util.ktx.launchOnUI
import com.valdetix.gys.util.ktx.saveBitmap
import com.valdetix.gys.util.ktx.setVisibilities
import com.valdetix.gys.util.ktx.setVisibleOrGone
import com.valdetix.gys.util.rxbus.RxBus
import com.valdetix.gys.view.activity.VideoEditActivity
import com.valdetix.gys.view.activity.VideoFullActivity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * The context must be an Activity: the click handlers cast it to Activity to request permissions
 * and open pickers, and the cast fails otherwise.
 */
class UploadVideoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private var videoLocalMedia: LocalMedia? = null
    /**
     * Current cover. Its path takes the same forms as the video path. getPath and the cover click
     * both branch on whether this path is set.
     */
    private var imgLocalMedia: LocalMedia? = null
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     * They are looked up by id each time they are needed.
     */
    private var ui: View = LayoutInflater.from(context).inflate(R.layout.layout_filter_video, this, true)
    /**
     * Kept from onAttachedToWindow until onDetachedFromWindow, so the bus subscription ends when
     * the view leaves the window and is renewed on each new attach.
     */
    private var busDisposable: Disposable? = null

    init {
        // The listeners are bound once, at construction, unlike the bus subscription.
        bindClickListeners()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // While the view is shown, a path posted on bus event 9530 becomes the new cover image
        busDisposable = RxBus.getInstance().toObservable(9530, String::class.java).subscribe(::onVideoPathEvent)
    }

    override fun onDetachedFromWindow() {
        busDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * A null path is ignored. Any other string, even an empty one, replaces the cover; for an
     * empty one setCover shows the upload placeholder.
     */
    private fun onVideoPathEvent(path: String?) {
        if (path == null) return
        val localMedia = LocalMedia()
        localMedia.path = path
        setCover(localMedia)
    }

    /**
     * Loads frame 0 of the video as a bitmap, saves it as a jpg named with the current millis so
     * each pick writes a new file, and sets that file as the cover. Only setVideo calls this, and
     * only when isSetCover is true, which happens after a gallery pick.
     */
    private fun getVideoCover(url: String) {
        GlobalScope.launch {
            launchOnUI {
                try {

                    val bitmap = withContext(Dispatchers.IO) {
                        Glide.with(context)
                                .setDefaultRequestOptions(RequestOptions().frame(0))
                                .asBitmap()
                                .load(if (PictureMimeType.isContent(url)) Uri.parse(url) else url)
                                .submit()
                                .get()
                    }
                    val mPath = withContext(Dispatchers.IO) { saveBitmap(bitmap, "good_cover_${System.currentTimeMillis()}.jpg") }
                    val localMedia = LocalMedia()
                    localMedia.path = mPath
                    // This overwrites any cover chosen before the extraction finished, including
                    // one the user picked separately.
                    setCover(localMedia)

                } catch (e: Exception) {
                    // Extracting the first frame as cover is best effort
                }
            }
        }
    }

    /**
     * Wires six clickable child views the same way. Each view passes on only the first click in
     * any 500 ms window, and each Observer keeps its own Disposable, which it disposes when its
     * stream errors or completes.
     */
    private fun bindClickListeners() {
        val videoAdd = ui.findViewById<ImageView>(R.id.iv_video_add)
        var videoAddDisposable: Disposable? = null
        RxView.clicks(videoAdd)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        videoAddDisposable = d
                    }

                    override fun onNext(t: Any) {
                        val activity = context as Activity
                        // The subscriber gets true only when both storage permissions are granted.
                        // Otherwise a toast is shown and no picker opens.
                        RxPermissions(activity)
                                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe {
                                    if (it) {
                                        PictureSelector.create(context as Activity).openGallery(
                                                PictureMimeType.ofVideo())
                                                .imageEngine(GlideEngineFactory.getInstance())
                                                .setPictureStyle(createPictureStyle(context))
                                                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle().apply {
                                                    ofAllAnimation(android.R.anim.fade_in, android.R.anim.fade_out)
                                                })
                                                .isCamera(true)
                                                .selectionMode(PictureConfig.SINGLE)
                                                .isPreviewVideo(true)
                                                .filterMaxFileSize(1024 * 30)
                                                .forResult(object : OnResultCallbackListener<LocalMedia> {
                                                    override fun onResult(result: MutableList<LocalMedia>?) {
                                                        // Only the first result is used, as selection is
                                                        // single. The true flag makes setVideo also extract
                                                        // the first frame as the cover.
                                                        setVideo(result?.get(0), true)
                                                    }

                                                    override fun onCancel() {}
                                                })
                                    } else {
                                        Toast.makeText(activity,
                                                "没有手机存储权限", Toast.LENGTH_SHORT)
                                                .show()
                                    }
                                }
                    }

                    override fun onError(e: Throwable) {
                        videoAddDisposable?.dispose()
                    }

                    override fun onComplete() {
                        videoAddDisposable?.dispose()
                    }
                })

        val videoLayout = ui.findViewById<SquareRelativeLayout>(R.id.rl_video)
        var videoLayoutDisposable: Disposable? = null
        RxView.clicks(videoLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        videoLayoutDisposable = d
                    }

                    override fun onNext(t: Any) {
                        videoLocalMedia?.let { media ->
                            val path = if (PictureMimeType.isContent(media.path)) FileUtil.getFilePathFromUri(context, Uri.parse(media.path)) else media.path
                            val coverPath = imgLocalMedia?.path?.let { if (PictureMimeType.isContent(it)) FileUtil.getFilePathFromUri(context, Uri.parse(it)) else it }
                            VideoFullActivity.start(context, path, coverPath)
                        }
                    }

                    override fun onError(e: Throwable) {
                        videoLayoutDisposable?.dispose()
                    }

                    override fun onComplete() {
                        videoLayoutDisposable?.dispose()
                    }
                })

        val videoDel = ui.findViewById<ImageView>(R.id.iv_video_del)
        var videoDelDisposable: Disposable? = null
        RxView.clicks(videoDel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        videoDelDisposable = d
                    }

                    override fun onNext(t: Any) {
                        // Removing the video also clears the cover, whether it was extracted from
                        // the video or picked separately.
                        setVideo(null)
                        setCover(null)
                    }

                    override fun onError(e: Throwable) {
                        videoDelDisposable?.dispose()
                    }

                    override fun onComplete() {
                        videoDelDisposable?.dispose()
                    }
                })

        val videoIntercept = ui.findViewById<TextView>(R.id.tv_video_intercept)
        var videoInterceptDisposable: Disposable? = null
        RxView.clicks(videoIntercept)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        videoInterceptDisposable = d
                    }

                    override fun onNext(t: Any) {
                        // Does nothing without a video. Otherwise it opens the edit screen with a
                        // resolved file path and a null second argument.
                        videoLocalMedia?.let { media ->
                            val path = if (PictureMimeType.isContent(media.path)) FileUtil.getFilePathFromUri(context, Uri.parse(media.path)) else media.path
                            VideoEditActivity.start(context, path, null)
                        }
                    }

                    override fun onError(e: Throwable) {
                        videoInterceptDisposable?.dispose()
                    }

                    override fun onComplete() {
                        videoInterceptDisposable?.dispose()
                    }
                })

        val coverView = ui.findViewById<ImageView>(R.id.iv_cover)
        var coverDisposable: Disposable? = null
        RxView.clicks(coverView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        coverDisposable = d
                    }

                    override fun onNext(t: Any) {
                        // With no cover set, the image picker opens behind the same permission
                        // check. With a cover set, it is shown in the library's full-screen
                        // preview instead, so replacing a cover means deleting it first with
                        // iv_cover_del.
                        if (imgLocalMedia?.path.isNullOrEmpty()) {
                            val activity = context as Activity
                            RxPermissions(activity)
                                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe {
                                        if (it) {
                                            createPictureSelector(activity).isCamera(true)
                                                    .selectionMode(PictureConfig.SINGLE)
                                                    .isPreviewImage(true)
                                                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                                                        override fun onResult(result: MutableList<LocalMedia>?) {
                                                            setCover(result?.get(0))
                                                        }

                                                        override fun onCancel() {
                                                        }

                                                    })
                                        } else {
                                            Toast.makeText(activity, "没有手机存储权限", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                        } else {
                            val activity = context as Activity
                            createPictureSelector(activity).openExternalPreview(0, mutableListOf(imgLocalMedia))
                        }
                    }

                    override fun onError(e: Throwable) {
                        coverDisposable?.dispose()
                    }

                    override fun onComplete() {
                        coverDisposable?.dispose()
                    }
                })

        val coverDel = ui.findViewById<ImageView>(R.id.iv_cover_del)
        var coverDelDisposable: Disposable? = null
        RxView.clicks(coverDel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        coverDelDisposable = d
                    }

                    override fun onNext(t: Any) {
                        // Clears only the cover and keeps the video. getPath will then refuse with
                        // the missing-cover toast until a new cover is set.
                        setCover(null)
                    }

                    override fun onError(e: Throwable) {
                        coverDelDisposable?.dispose()
                    }

                    override fun onComplete() {
                        coverDelDisposable?.dispose()
                    }
                })
    }

    private fun setCover(localMedia: LocalMedia?) {
        imgLocalMedia = localMedia
        val img = imgLocalMedia?.path
        ui.findViewById<ImageView>(R.id.iv_cover_del).setVisibleOrGone(!img.isNullOrEmpty())
        val imgView = ui.findViewById<ImageView>(R.id.iv_cover)
        if (img.isNullOrEmpty()) ImageLoader.instance.loadResource(R.mipmap.button_upload).into(imgView)
        else if (PictureMimeType.isContent(img)) ImageLoader.instance.loadUri(Uri.parse(img)).into(imgView)
        else ImageLoader.instance.loadPath(img).into(imgView)
    }

    /**
     * An empty path shows only the add button. Otherwise the video area and the edit text are
     * shown and the add button is hidden. The duration label, the thumbnail and, when asked, cover
     * extraction then use the new media.
     */
    private fun setVideo(localMedia: LocalMedia?, isSetCover: Boolean = false) {
        videoLocalMedia = localMedia
        val video = videoLocalMedia?.path
        if (video.isNullOrEmpty()) setVisibilities(
                ui.findViewById<SquareRelativeLayout>(R.id.rl_video) to false,
                ui.findViewById<ImageView>(R.id.iv_video_add) to true,
                ui.findViewById<TextView>(R.id.tv_video_intercept) to false)
        else {
            setVisibilities(
                    ui.findViewById<SquareRelativeLayout>(R.id.rl_video) to true,
                    ui.findViewById<ImageView>(R.id.iv_video_add) to false,
                    ui.findViewById<TextView>(R.id.tv_video_intercept) to true)
            // A duration of 0 or less leaves the label empty. This is the case for media built by
            // setData, which sets only the path.
            ui.findViewById<TextView>(R.id.tv_video_duration).text = (if (videoLocalMedia!!.duration > 0) DateUtils.formatDurationTime(videoLocalMedia!!.duration) else "")
            val path = videoLocalMedia!!.path
            val videoView = ui.findViewById<ImageView>(R.id.iv_video)
            if (PictureMimeType.isContent(path)) ImageLoader.instance.loadUri(Uri.parse(path)).into(videoView)
            else ImageLoader.instance.loadPath(path).into(videoView)
            // Only gallery picks ask for a default cover. setData uses the default false, so a
            // restored cover is not replaced.
            if (isSetCover) getVideoCover(videoLocalMedia!!.path)

        }
    }

    /**
     * Returns null after a toast when exactly one of the two paths is null. When both or neither
     * are set, it returns the pair with missing parts as empty strings. For example, no selection
     * gives ("", ""), which uploadVideo turns into empty values for both keys. The checks test for
     * null, not emptiness, so an empty-string path counts as present here.
     */
    fun getPath(): Pair<String, String>? {
        if (videoLocalMedia?.path == null && imgLocalMedia?.path != null) {
            Toast.makeText(context, "请上传视频", Toast.LENGTH_SHORT).show()
            return null
        }
        if (videoLocalMedia?.path != null && imgLocalMedia?.path == null) {
            Toast.makeText(context, "请上传视频封面", Toast.LENGTH_SHORT).show()
            return null
        }
        val video = videoLocalMedia?.path ?: ""
        val img = imgLocalMedia?.path ?: ""
        return Pair(video, img)
    }

    /**
     * Both selections are replaced every time, even with null paths, which resets the view to its
     * empty state. No first-frame extraction runs.
     */
    fun setData(videoPath: String?, imagePath: String?) {
        LocalMedia().let {
            it.path = videoPath
            setVideo(it)
        }
        LocalMedia().let {
            it.path = imagePath
            setCover(it)
        }
    }

    fun release() {

    }

    companion object {

        /**
         * With both paths non-empty, the upload runs under a loading dialog that cannot be
         * cancelled and ends with callback receiving videoDisplayUrl and videoDisplayCoverImg. If
         * either path is empty, both keys are set to empty strings and callback runs at once, with
         * no dialog.
         */
        fun uploadVideo(context: Context, videoPath: String, imagePath: String, callback: ((HashMap<String, String>) -> Unit)? = null
        ) {
            val parmas = hashMapOf<String, String>()
            if (videoPath.isNotEmpty() && imagePath.isNotEmpty()) {
                val dialog = LoadingDialog(context)
                dialog.setCancelable(false)
                dialog.show()
                if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                    // Already uploaded: keep only the path after the host
                    val urlPattern = "http(s?)://([^/]*)"
                    val useVideoPath = videoPath.replace(urlPattern.toRegex(), "")
                    parmas["videoDisplayUrl"] = useVideoPath
                    uploadCover(context, dialog, imagePath, parmas, callback)
                } else {
                    val file = if (PictureMimeType.isContent(videoPath)) FileUtil.getFilePathFromUri(context, Uri.parse(videoPath))
                    else videoPath
                    val aliyunUploadFile = UploadNote(file, "files/video/file")
                    aliyunUploadFile.setExtension("mp4")
                    val uploadFileList = arrayListOf<UploadNote>()
                    uploadFileList.add(aliyunUploadFile)
                    AliyunHelper.instance.asyncUploadFile(uploadFileList, object : UploadCallback {
                        override fun onProgress(percentage: Int) {
                            // Progress replaces the dialog message. For example, 42 gives the
                            // upload text followed by 42%.
                            dialog.setMessage("视频上传$percentage%")
                        }

                        // On a failed video upload (reported on the main thread) the dialog is
                        // closed, the error is shown and the callback is never invoked.
                        override fun onFailure(errMsg: String) {
                            dialog.dismiss()
                            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show()
                        }

                        // Only the first returned path is used, matching the single note in the
                        // upload list. The cover step then runs while the dialog stays open.
                        override fun onSuccess(uploadPaths: List<String>) {
                            parmas["videoDisplayUrl"] = uploadPaths[0]
                            uploadCover(context, dialog, imagePath, parmas, callback)
                        }
                    }
                    )
                }
            } else {
                parmas["videoDisplayUrl"] = ""
                parmas["videoDisplayCoverImg"] = ""
                callback?.invoke(parmas)
            }
        }

        /**
         * Finishes the chain started by uploadVideo. It dismisses the dialog on each outcome
         * handled here, and invokes callback only when a cover path is obtained.
         */
        private fun uploadCover(context: Context, dialog: LoadingDialog, imagePath: String, map: HashMap<String, String>, callback: ((HashMap<String, String>) -> Unit)? = null) {
            if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                // A cover that is already remote is not uploaded again. Its path is reduced with
                // the same scheme-and-host regex as the video URL.
                dialog.dismiss()
                val urlPattern = "http(s?)://([^/]*)"
                val useImgPath = imagePath.replace(urlPattern.toRegex(), "")
                map["videoDisplayCoverImg"] = useImgPath
                callback?.invoke(map)
            } else {
                // Clears the progress text left over from the video upload.
                dialog.setMessage("")
                val file = if (PictureMimeType.isContent(imagePath)) File(FileUtil.getFilePathFromUri(context, Uri.parse(imagePath)))
                else File(imagePath)
                // Compressed files go to the app's external pictures directory. This is null when
                // external storage is unavailable.
                val outDir = BaseApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
                // Compress the cover before uploading it
                Luban.with(BaseApplication.instance).load(file)
                        .ignoreBy(1024)
                        .setTargetDir(outDir)
                        .filter { path -> !path.isNullOrEmpty() && !path.lowercase().endsWith(".gif") }
                        .setRenameListener { "${System.currentTimeMillis()}.jpg" }
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {}
                            override fun onSuccess(compressedFile: File) {
                                // The compressed file is sent as a multipart/form-data body to the
                                // uploadVideoPic endpoint.
                                val requestBody = compressedFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                                HttpClient2.getInstance().client.uploadImage(uploadVideoPic, requestBody,
                                        object : BaseObserver<ResponseBody?>(context) {
                                            override fun onNext(responseBody: ResponseBody) {
                                                dialog.dismiss()
                                                try {
                                                    // The response must be JSON with an int status.
                                                    // Status 200 with a data object sets the cover to
                                                    // data.relativePath, or to an empty string if that
                                                    // field is absent. A 200 without data, a non-200
                                                    // status (its message is toasted) or a parse error
                                                    // ends without calling callback.
                                                    val result = String(responseBody.bytes())
                                                    val obj = JSONObject(result)
                                                    if (obj.getInt("status") == 200) {
                                                        val data = obj.optJSONObject("data")
                                                        data?.let {
                                                            map["videoDisplayCoverImg"] = it.optString("relativePath")
                                                            callback?.invoke(map)
                                                        }
                                                    } else {
                                                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show()
                                                    }
                                                } catch (e: java.lang.Exception) {
                                                    e.printStackTrace()
                                                }
                                            }

                                            override fun onError(e: Throwable) {
                                                // The base observer's own error handling runs first.
                                                // Then the dialog is closed, and callback is not
                                                // invoked.
                                                super.onError(e)
                                                dialog.dismiss()
                                            }
                                        })
                            }

                            override fun onError(e: Throwable) {
                                dialog.dismiss()
                                // Compression failure closes the dialog and shows a toast through
                                // the application context. Callback is never invoked.
                                Toast.makeText(BaseApplication.instance, "图片压缩出错", Toast.LENGTH_SHORT).show()
                            }
                        }).launch()
            }
        }

        /**
         * Endpoint paths for the HTTP client. Only uploadVideoPic is used above.
         */
        private const val uploadVideoFile = "/product/remote/uploadVideoFile.action"
        private const val uploadVideoPic = "/product/remote/uploadVideoPic.action"
    }
}
