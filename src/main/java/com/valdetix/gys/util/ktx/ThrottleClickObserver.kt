/*
 * Observer for a click stream that calls onClick with its bound view for every item, whatever the
 * value. It keeps the subscription from onSubscribe and disposes it when the stream completes or
 * fails.
 */
package com.valdetix.gys.util.ktx

import android.view.View
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 防抖动点击观察者
 */
class ThrottleClickObserver(
    private val onClick: (View) -> Unit,
    private val view: View
) : Observer<Any> {

    private var disposable: Disposable? = null

    override fun onComplete() {
        disposable?.dispose()
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(value: Any) {
        onClick(view)
    }

    override fun onError(e: Throwable) {
        disposable?.dispose()
    }
}
