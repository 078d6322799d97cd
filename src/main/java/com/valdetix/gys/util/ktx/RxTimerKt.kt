/*
 * Timer helpers built on Observable.interval, which emits 0, 1, 2 and so on with no initial delay,
 * delivered on the Android main thread. The two countdown functions turn the tick index into
 * remaining seconds and cancel their own subscription once the index reaches the end. The other
 * two keep running until the caller disposes the returned Disposable.
 */
package com.valdetix.gys.util.ktx

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

fun startCountdownWithMessage(block: (Long, Boolean, String) -> Unit ) :Disposable{
    val end = 30L
    var disposable: Disposable? = null
    disposable = Observable.interval(0,1000,TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            // With end 30, tick 0 reports 30s and tick 29 reports 1s; tick 30 reports 0 with the
            // finished flag true.
            if (it < end){
                val count = end - it
                block(count, false, "${count}s")

            }else{
                //结束倒计时
                block(0, true, "重新获取")

                // Through the captured var, the subscription cancels itself, so the final callback
                // is the last one.
                disposable?.run { if (!isDisposed) dispose() }
            }
        }
    return disposable
}

fun startCountdownTimer(end: Long , block: (Boolean, Long) -> Unit) :Disposable{
    var disposable: Disposable? = null
    disposable = Observable.interval(0,1000,TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            if (it < end){
                val count = end - it
                block(false, count)
            }else{
                block(true, 0)
                disposable?.run { if (!isDisposed) dispose() }
            }
        }
    return disposable
}

fun startPeriodic(start: Long , period: Long = 1000, block: (Long) -> Unit ):Disposable{
    val disposable = Observable.interval(0,period,TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ElapsedTick(Ref.LongRef().apply { element = start }, period, block))
    return disposable
}

fun startTicks(interval: Long, block: (Long) -> Unit): Disposable =
            Observable.interval(0, interval,TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { block(it) }
