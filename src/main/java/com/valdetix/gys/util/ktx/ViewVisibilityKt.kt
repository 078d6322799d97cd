package com.valdetix.gys.util.ktx

import android.app.Activity
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.annotation.IdRes
import kotlin.Pair

/**
 *检查所有控件是否可见
 */
inline fun View.areAllVisible(@IdRes vararg id: Int) =
        id.all { this.findViewById<View>(it).visibility == VISIBLE }

/**
 * 检查是否有控件可见
 */
inline fun View.isAnyVisible(@IdRes vararg id: Int) =
        id.any { this.findViewById<View>(it).visibility == VISIBLE }

/**
 * 如果消失就设置 View.setGone()，否则就 View.setVisible()
 */
inline fun setGoneIf(view: View, gone: Boolean) {
    // GONE removes the view from layout; INVISIBLE would keep its space.
    view.visibility = if (gone) GONE else VISIBLE
}

inline fun setAllGone(vararg views:View){
    views.forEach {
        it.visibility = GONE
    }
}

/**
 * findViewById searches only this view's subtree. An id that is not found fails here.
 */
inline fun View.setInvisibleById(@IdRes id: Int, invisible: Boolean) {
    setInvisible(findViewById<View>(id), invisible)
}

/**
 * 如果不可见则设置为[View.INVISIBLE],否则设置为[View.VISIBLE]
 * @param view View
 * @param invisible Boolean
 */
inline fun setInvisible(view: View, invisible: Boolean) {
    // INVISIBLE hides the view but keeps its space in the layout.
    view.visibility = if (invisible) INVISIBLE else VISIBLE
}

/**
 * 把所有View设置为[View.INVISIBLE]
 * @param views Array<out View>
 */
inline fun setAllInvisible(vararg views:View){
    views.forEach {v->v.visibility = INVISIBLE}
}

/**
 * [View.VISIBLE],[View.GONE] 属性的互转
 * visible 为 true 时 View.setVisible()，否则就 View.setGone()
 * @param id @IdRes Int
 * @param visible Boolean
 */
inline fun Activity.setVisibleOrGoneById(@IdRes id: Int, visible: Boolean) =
        setVisibleOrGone(findViewById<View>(id), visible)

inline fun View.setVisibleOrGoneById(@IdRes id: Int, visible: Boolean) =
        setVisibleOrGone(findViewById<View>(id), visible)

inline fun setVisibleOrGone(view: View, visible: Boolean) {
    view.visibility = if (visible) VISIBLE else GONE
}

/**
 * 将设置其显示隐藏同时一个方法执行
 * 例：
 *      setVisibilities(Pair(maskedBg, true), Pair(vHeader, true))
 * @param pairs Array<out Pair<View, Boolean>>
 */
inline fun setVisibilities(vararg pairs:Pair<View, Boolean>) {
    pairs.forEach {
        // A false value means GONE, not INVISIBLE.
        it.first.visibility = if (it.second) VISIBLE else GONE
    }
}

/**
 *把所有控件设置为可见
 * @param views Array<out View>
 */
inline fun setAllVisible(vararg views:View){
    // This only sets each view's own flag. A hidden parent still keeps it off screen.
    views.forEach { v->v.visibility = VISIBLE }
}

@JvmName("setVisibleOrGoneExt")
fun View.setVisibleOrGone(visible: Boolean) = setVisibleOrGone(this, visible)
