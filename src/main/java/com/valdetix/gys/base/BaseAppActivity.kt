/*
 * Base activity that runs the shared setup and teardown for every screen. onCreate removes the
 * title bar, styles the status bar and registers the activity with ActivityRegistry. onDestroy
 * unregisters it and disposes the Rx subscriptions that were handed in through addDisposables.
 * Subclasses can override the empty onViewReady hook.
 */
package com.valdetix.gys.base

import android.os.Bundle
import android.view.Window
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.valdetix.gys.util.ActivityRegistry
import com.valdetix.gys.util.ktx.setupStatusBar
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 所有 Activity 的基类
 *
 */
abstract class BaseAppActivity : RxAppCompatActivity(), ActivityCapabilities {

    private val compositeDisposable by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android only accepts window features before any content is added, so this runs ahead of
        // super.onCreate and any setContentView in a subclass.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setupStatusBar(this)
        ActivityRegistry.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityRegistry.remove(this)
        if (!compositeDisposable.isDisposed) {
            // Once disposed, the composite disposes anything added later straight away. Late
            // addDisposables calls therefore do not leak.
            compositeDisposable.dispose()
        }
    }

    /**
     * 自动清理 Rx 回调，并托管生命周期
     *
     */
    fun addDisposables(vararg disposables: Disposable?) {
        // Null entries are skipped; the remaining entries are still added.
        for (disposable in disposables) {
            if (disposable == null) {
                continue
            }

            compositeDisposable.add(disposable)
        }
    }

    /**
     * 视图加载完成
     *
     */
    open fun onViewReady() {

    }

}
