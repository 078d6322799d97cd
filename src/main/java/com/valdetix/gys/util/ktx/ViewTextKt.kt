@file:JvmName("ViewTextKt")

package com.valdetix.gys.util.ktx

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes

/*文本辅助属性*/
@Suppress("NOTHING_TO_INLINE")
/**
 * 获取 视图（View）的文本（Text）
 * @param id @IdRes Int 视图（View）的布局资源id
 * @return String 文本内容
 */
inline fun Activity.getActivityText(@IdRes id: Int) = findViewById<TextView>(id).text?.toString()?.trim() ?: ""

/**
 * 获取 视图（View）的文本（Text）
 * @param id @IdRes Int 视图（View）的布局资源id
 * @return String 文本内容
 */
inline fun View.getViewText(@IdRes id: Int) = findViewById<TextView>(id).text?.toString()?.trim() ?: ""

/**
 * 获取 视图（View）的文本（Text）
 * @return String 文本内容
 */

inline fun TextView.getTrimmedText():String{
    // Null text becomes "", and leading and trailing whitespace is removed, so callers never get
    // null or padded text.
    return text?.toString()?.trim() ?: ""
}
/**
 * 为指定 id 的视图设置背景资源
 * @param id @IdRes 视图（View）的布局资源id
 * @param drawableRes @DrawableRes 背景资源（Drawable）id
 */
inline fun View.setBackgroundRes(@IdRes id: Int, @DrawableRes drawableRes: Int) = findViewById<View>(id).setBackgroundResource(drawableRes)

/**
 * 查找 TextView，colorRes 不为 0 时设置文字颜色，再设置文本
 */
fun Activity.findAndSetText(@IdRes id: Int, sequence: CharSequence?, @ColorRes colorRes: Int = Color.TRANSPARENT) =
        findViewById<TextView>(id)
                .also { if (colorRes != Color.TRANSPARENT) it.setTextColor(getColorCompat(colorRes)) }
                .also { it.text = sequence ?: "" }


/**
 * Color.TRANSPARENT is 0, so the default means "keep the current text colour". Unlike the Activity
 * version, the text is non-null and is set as given.
 */
fun View.findAndSetText(@IdRes id: Int, string: CharSequence, @ColorRes colorRes: Int = Color.TRANSPARENT) = findViewById<TextView>(id)
        .also { if (colorRes != Color.TRANSPARENT) it.setTextColor(context.getColorCompat(colorRes)) }
        .also { it.text = string }

/**
 * 设置文本；文本为空时隐藏
 */
fun TextView.showText(text: String?) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}
