/*
 * Reusable RxJava transformers that move upstream work onto the io scheduler and deliver results
 * on the Android main thread. The Observable version can also end the subscription when an
 * RxLifecycle activity is destroyed. Callers apply them with compose. The observable path first
 * sets both schedulers and then adds lifecycle binding.
 */
package com.valdetix.gys.util.ktx

import android.content.Context
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.components.RxActivity
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

object RxLifecycleUtils {

    // 在 Activity 销毁时自动解除订阅
    private fun <T> bindUntilDestroy(
        context: Context?,
        observable: Observable<T>
    ): ObservableSource<T> {
        var observable = observable
        // Only these three RxLifecycle activity types are bound. Any other Context, including
        // null, leaves the stream unbound, so it runs until it completes or is disposed.
        if (context is RxActivity) {
            observable = observable.compose((context as RxActivity).bindUntilEvent(ActivityEvent.DESTROY))
        } else if (context is RxFragmentActivity) {
            observable =
                observable.compose((context as RxFragmentActivity).bindUntilEvent(ActivityEvent.DESTROY))
        } else if (context is RxAppCompatActivity) {
            observable =
                observable.compose((context as RxAppCompatActivity).bindUntilEvent(ActivityEvent.DESTROY))
        }
        return observable
    }

    private fun <T> applyFlowableSchedulers(upstream: Flowable<T>): Publisher<T> {
        // subscribeOn(io) decides where the source subscribes, and observeOn(main thread) moves
        // every downstream emission onto the UI thread.
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 结果回到主线程（上游的订阅线程不变，如 RxBinding 须在主线程订阅）
     */
    fun <T> bindLifecycle(): ObservableTransformer<T, T> =
        ObservableTransformer { upstream -> upstream.observeOn(AndroidSchedulers.mainThread()) }

    /**
     * Flowable counterpart of the scheduler switch. It has no lifecycle binding.
     */
    fun <T> flowableSchedulersTransformer(): FlowableTransformer<T, T> {
        return FlowableTransformer { upstream -> applyFlowableSchedulers(upstream) }
    }

    /**
     * With the default null context, only the schedulers are applied. Pass an RxLifecycle activity
     * to also stop on DESTROY.
     */
    fun <T> observableLifecycleTransformer(context: Context? = null): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream -> applyObservableSchedulers(context, upstream) }
    }

    private fun <T> applyObservableSchedulers(
        context: Context?,
        upstream: Observable<T>
    ): ObservableSource<T> {
        val observable = upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Binding is added after observeOn, so the DESTROY cut-off is applied downstream of the
        // thread switch.
        return bindUntilDestroy(context, observable)
    }
}
