/*
 * Bottom-sheet dialog fragment that shares a web page to WeChat or WeChat Moments through the
 * Umeng share SDK. Callers build its arguments with createArguments, and the lazy fields read them
 * back. initData turns them into a UMWeb with a thumbnail image. initListener wires three
 * throttled click streams that either share that UMWeb or just close the dialog. initData must run
 * before any share click, because web is lateinit.
 */
package com.valdetix.gys.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.valdetix.gys.R
import com.valdetix.gys.base.BaseDialogFragment
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ShareDialog: BaseDialogFragment(){
    /**
     * Each argument is read once on first use; a missing key yields the empty-string default, and
     * requireArguments throws if no Bundle was set.
     */
    private val url by lazy { requireArguments().getString("url", "") }
    private val title by lazy { requireArguments().getString("title", "") }
    private val description by lazy { requireArguments().getString("description", "") }
    private val imgPath by lazy { requireArguments().getString("imgPath", "") }
    /**
     * The caller sets this before a share click; if it is null, the share runs without a callback.
     */
    var umShareListener: UMShareListener? = null
    /**
     * Assigned in initData; a share click handled before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var web: UMWeb

    companion object ArgumentBuilder {
        fun createArguments(url: String, title: String, description: String, imgPath: String): Bundle {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            bundle.putString("description", description)
            bundle.putString("imgPath", imgPath)
            return bundle
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_share
    }

    /**
     * Stretches the window to full width, sizes it to its content and pins it to the bottom, using
     * the input-method slide animation.
     */
    override fun initWindowParams(lp: WindowManager.LayoutParams): WindowManager.LayoutParams? {
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        lp.windowAnimations = android.R.style.Animation_InputMethod
        return lp
    }

    override fun initData() {
        // The page image is loaded from imgPath, and the bundled thumb drawable is set as that
        // image's own thumbnail.
        val image = UMImage(hostContext(), imgPath)
        image.setThumb(UMImage(hostContext(), R.drawable.thumb))
        web = UMWeb(url)
        web.title = title
        web.description = description
        web.setThumb(image)
    }

    override fun initListener() {
        var wechatDisposable: Disposable? = null
        // throttleFirst passes the first click and drops the rest for 500 ms, so taps at 0 ms and
        // 300 ms share only once.
        RxView.clicks(ui().findViewById<RelativeLayout>(R.id.wechat_layout))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object: Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        // The subscription is kept so it can be disposed when the click stream
                        // completes or errors.
                        wechatDisposable = d
                    }

                    override fun onComplete() {
                        wechatDisposable?.dispose()
                    }

                    override fun onNext(t: Any) {
                        //微信
                        ShareAction(this@ShareDialog.requireActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .setCallback(umShareListener)
                                .share()
                        // The listener object was already handed to ShareAction, so clearing the
                        // field in dismiss does not detach it from this share.
                        dismiss()
                    }

                    override fun onError(e: Throwable) {
                        wechatDisposable?.dispose()
                    }
                })
        var circleDisposable: Disposable? = null
        RxView.clicks(ui().findViewById<RelativeLayout>(R.id.wxcircle_layout))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object: Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        circleDisposable = d
                    }

                    override fun onComplete() {
                        circleDisposable?.dispose()
                    }

                    override fun onNext(t: Any) {
                        //朋友圈
                        ShareAction(this@ShareDialog.requireActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(web)
                                .setCallback(umShareListener)
                                .share()
                        dismiss()
                    }

                    override fun onError(e: Throwable) {
                        circleDisposable?.dispose()
                    }
                })
        var cancelDisposable: Disposable? = null
        // The cancel button only closes the dialog, under the same 500 ms throttle.
        RxView.clicks(ui().findViewById<TextView>(R.id.share_cancel))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object: Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        cancelDisposable = d
                    }

                    override fun onComplete() {
                        cancelDisposable?.dispose()
                    }

                    override fun onNext(t: Any) {
                        //取消
                        dismiss()
                    }

                    override fun onError(e: Throwable) {
                        cancelDisposable?.dispose()
                    }
                })
    }

    /**
     * After closing, the field is cleared, so a reused instance needs its listener set again
     * before the next share reports back.
     */
    override fun dismiss() {
        super.dismiss()
        umShareListener = null
    }

}
