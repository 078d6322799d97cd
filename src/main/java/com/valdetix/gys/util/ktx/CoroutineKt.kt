package com.valdetix.gys.util.ktx

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend inline fun <reified T> withContextIO(crossinline call: () -> T): T {
    return withContext(Dispatchers.IO) { call() }
}

suspend inline fun <T> withContextIOSuspend(crossinline call: suspend () -> T): T {
    return withContext(Dispatchers.IO) { call() }
}

/**
 * 在主线程运行，捕获异常
 */
suspend fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
    withContext(Dispatchers.Main) {
        tryCatch(block = block)
    }
}

/**
 * 运行和捕获异常
 */
suspend fun tryCatch(block: suspend CoroutineScope.() -> Unit) {
    // coroutineScope supplies block's receiver and returns only after coroutines launched inside
    // block finish. It rethrows a launched child's failure, so the try encloses it.
    try {
        coroutineScope {
            block()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Job.autoDispose(view: View): AutoDisposable = AutoDisposable(view, this)
