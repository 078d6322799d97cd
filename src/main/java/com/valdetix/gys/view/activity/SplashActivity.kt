/*
 * Shows a brief launch screen that waits 200 ms, sends first-time users to PrivacyActivity and
 * everyone else to StartPageActivity, then finishes itself. The timer's Disposable is kept in a
 * field so that onDestroy can cancel a pending navigation if the activity goes away before the
 * delay ends.
 */
package com.valdetix.gys.view.activity

import android.content.Intent
import android.os.Bundle

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.valdetix.gys.util.SharedPrefUtil
import com.valdetix.gys.util.ktx.RxLifecycleUtils
import com.valdetix.gys.view.StartPageActivity

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * loading页
 */
class SplashActivity : RxAppCompatActivity() {

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 移除窗口背景
        window.setBackgroundDrawable(null)

        // 应用已在运行、只是被带到前台时，直接关闭，不再重复走启动流程
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            finish()
            return
        }

        // 延迟跳转
        disposable = Flowable.timer(200, TimeUnit.MILLISECONDS)
            .compose(RxLifecycleUtils.flowableSchedulersTransformer())
            .subscribe {
                navigateNext()
            }
    }

    private fun navigateNext() {
        // isFirstOpen stays true until PrivacyActivity's agreement step writes false, so a user
        // who declines lands on the privacy page again at the next launch.
        if (SharedPrefUtil.isFirstOpen()) {
            // 第一次打开：跳转隐私页进行初始化
            startActivity(Intent(this, PrivacyActivity::class.java))
        } else {
            // 非第一次打开：直接跳启动页
            startActivity(Intent(this, StartPageActivity::class.java))
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    fun doNothing() {}
}
