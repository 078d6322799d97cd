/*
 * Binds click handlers through RxBinding click streams limited by throttleFirst(500 ms), giving
 * each view its own ThrottleClickObserver. Views are found by id through an Activity, a View or a
 * Fragment's view, or are passed in directly. The subscriptions are not returned or stored.
 */
package com.valdetix.gys.util.ktx

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 * 绑定这个页面控件的的id群点击事件，防重复点击
 */
fun Activity.setThrottledClicks(@IdRes vararg ids: Int, onClick: (View) -> Unit) {
    ids.forEach {
        val v: View = findViewById(it)
        // Taps at 0, 200 and 600 ms: the 0 tap fires and opens a 500 ms window, the 200 tap falls
        // inside it and is dropped, and the 600 tap fires. An id that is not found throws, because
        // v is declared non-null.
        RxView.clicks(v).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ThrottleClickObserver(onClick, v))
    }
}

/**
 * 绑定这个控件的点击事件，防重复点击
 */
fun bindThrottledClick(v: View, onClick: (View) -> Unit) {
    RxView.clicks(v).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ThrottleClickObserver(onClick, v))
}

fun View.setThrottledClicks(@IdRes vararg ids: Int, onClick: (View) -> Unit) {
    ids.forEach {
        val v: View = findViewById(it)
        RxView.clicks(v).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ThrottleClickObserver(onClick, v))
    }
}

fun Fragment.setThrottledClicks(@IdRes vararg ids: Int, onClick: (View) -> Unit) {
    ids.forEach {
        // The Fragment's view must already exist, or the !! throws.
        val v: View = this.view!!.findViewById(it)
        RxView.clicks(v).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ThrottleClickObserver(onClick, v))
    }
}

fun setThrottledClicks(vararg views: View, onClick: (View) -> Unit) {
    views.forEach {
        RxView.clicks(it).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ThrottleClickObserver(onClick, it))
    }

}

/**
 * 为View绑定防抖动的点击监听器
 * @param v 目标View
 * @param onClick 点击回调
 */
fun bindThrottledClickListener(v: View, onClick: (View) -> Unit) {
    RxView.clicks(v).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ThrottleClickObserver(onClick, v))
}
