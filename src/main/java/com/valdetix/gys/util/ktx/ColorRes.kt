/*
 * Converts dp to pixels and resolves color and drawable resources through ContextCompat. The other
 * dp and color functions only forward.
 */
package com.valdetix.gys.util.ktx

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/*尺寸与颜色、图片资源*/

fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun Context.dpToPx(dp: Int): Int = dp2px(dp)

/**
 * JvmName avoids a JVM clash with the Context.dpToPx extension, which compiles to the same static
 * signature.
 */
@JvmName("dpToPxOf")
fun dpToPx(context: Context, dp: Int): Int = context.dp2px(dp)

fun dp(context: Context, dp: Int): Int = context.dp2px(dp)

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun colorRes(context: Context, @ColorRes id: Int): Int = context.getColorCompat(id)

fun drawableRes(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)
