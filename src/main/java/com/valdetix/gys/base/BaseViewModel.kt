/*
 * Base ViewModel that turns UI requests into values posted on the fields of uc, which the view
 * observes. The posted values are a dialog flag, toast text, page-state strings and navigation
 * parameter maps. Rx subscriptions are gathered in a composite through addDisposable, or through
 * accept as a Consumer<Disposable>, and disposed in onCleared. The lifecycle provider is held only
 * weakly. The lifecycle callbacks are empty hooks for subclasses.
 */
package com.valdetix.gys.base

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/**
 * MVVM 架构的 ViewModel 基类
 *
 */
open class BaseViewModel(app: Application)
    : AndroidViewModel(app), IBaseViewModel, Consumer<Disposable>, NavigationUtils,PageStateHost {

    /**
     * These are the keys of the map that navigateTo posts. The observer reads the target class
     * and, when present, the request code and the bundle.
     */
    companion object {
        // ActivityResult 跳转参数
        const val KEY_CLASS = "CLASS"

        // 向其他页面传递 Bundle
        const val KEY_BUNDLE = "BUNDLE"

        // Activity Result 编码
        const val KEY_REQUEST_CODE = "REQUEST_CODE"
    }

    private val compositeDisposable by lazy { CompositeDisposable() }

    val uc: UiChangeEvents by lazy { UiChangeEvents() }

    /**
     * 请建议将 LifecycleProvider 设置为弱引用，避免 ViewModel 持有视图而引发内存泄漏问题
     *
     */
    private var lifecycleRef: WeakReference<LifecycleProvider<*>>? = null

    /**
     * Returns null if no provider was set or the referent has been garbage-collected, so callers
     * must handle null.
     */
    fun getLifecycleProvider(): LifecycleProvider<*>? {
        return lifecycleRef?.get()
    }

    fun setLifecycleProvider(lifecycle: LifecycleProvider<*>) {
        lifecycleRef = WeakReference(lifecycle)
    }

    /**
     * Lets this ViewModel be passed wherever a Consumer<Disposable> is expected. Unlike
     * addDisposable, a null argument here throws a NullPointerException.
     */
    override fun accept(d: Disposable?) {
        addDisposable(d!!)
    }


    /**
     * 托管 RxJava2 回调，Activity Destroy 后自动断开事件订阅，避免内存泄露
     *
     */
    fun addDisposable(d: Disposable?) {
        if (d == null) {
            return
        }

        compositeDisposable.add(d)
    }


    override fun showDialog() {
        uc.dialogEvent.postValue(true)
    }

    override fun dismissDialog() {
        uc.dialogEvent.postValue(false)
    }

    override fun clearEvent() {
        uc.clearEvent.postValue(null)
    }

    override fun showToast(message: String) {
        uc.toastEvent.postValue(message)
    }

    override fun showLoading() {
        // Page states are plain strings, and observers must match them exactly. The retry state is
        // "ON_RETRY", not a SHOW_ value.
        uc.stateEvent.postValue("SHOW_LOADING")
    }

    override fun showRetry() {
        uc.stateEvent.postValue("ON_RETRY")
    }

    override fun showError() {
        uc.stateEvent.postValue("SHOW_ERROR")
    }

    override fun showEmpty() {
        uc.stateEvent.postValue("SHOW_EMPTY")
    }

    override fun navigateTo(clz: Class<*>, bundle: Bundle?, requestCode: Int?) {
        // Optional keys are omitted rather than mapped to null. For example,
        // navigateTo(Foo::class.java, null, 7) posts {CLASS=Foo, REQUEST_CODE=7} with no BUNDLE
        // entry.
        val params = mutableMapOf<String, Any?>()
        params[KEY_CLASS] = clz
        if (null != requestCode) {
            params[KEY_REQUEST_CODE] = requestCode
        }
        if (null != bundle) {
            params[KEY_BUNDLE] = bundle
        }
        uc.navigationEvent.postValue(params)
    }

    override fun showNoNetwork() {
        uc.stateEvent.postValue("SHOW_NO_NETWORK")
    }

    /**
     * 管理视图周期管理
     *
     */
    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun onCreate() {

    }

    override fun onDestroy() {

    }

    override fun onAny(owner: LifecycleOwner?, event: Lifecycle.Event?) {

    }

    /**
     * Disposes every subscription collected through addDisposable or accept when the ViewModel is
     * cleared. Anything added afterwards is disposed immediately.
     */
    override fun onCleared() {
        super.onCleared()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    override fun showContent() {
        uc.stateEvent.postValue("SHOW_CONTENT")
    }
}
