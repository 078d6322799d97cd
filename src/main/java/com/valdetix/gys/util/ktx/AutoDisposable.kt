/*
 * Binds a wrapped Job to a View: the Job is cancelled when the view detaches, or at once if the
 * view is not attached when this is built.
 */
package com.valdetix.gys.util.ktx

import android.view.View
import kotlinx.coroutines.Job

/**
 * @param view 需要绑定的view
 * @param wrappered 真正的Job
 */
/**
 * 绑定view的生命周期与view绑定
 */
class AutoDisposable(view: View, wrappered: Job) : Job by wrappered, View.OnAttachStateChangeListener {

    private val attachedView:View=view
    init {
        if (view.isAttachedToWindow) {
            view.addOnAttachStateChangeListener(this)
        } else {
            // A view that is already detached would never send a detach callback.
            cancel()
        }
        // Completing for any reason unregisters the listener.
        invokeOnCompletion {
            attachedView.removeOnAttachStateChangeListener(this)
        }
    }

    override fun onViewAttachedToWindow(v: View?) = Unit

    override fun onViewDetachedFromWindow(v: View?) {
        cancel()
        v?.removeOnAttachStateChangeListener(this)
    }

}
