/*
 * Formats prices, quantities and totals from text, renders HTML labels, and checks phone and email
 * text. formatNumber, formatTotal and toRequiredLabel only forward.
 */
package com.valdetix.gys.util.ktx

import android.text.Html
import com.valdetix.gys.util.GeneralUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 文本格式化与校验
 */
object StringKt {
    /** 单价、数量：去掉小数末尾的0 */
    @JvmStatic
    fun formatPrice(price: String?): String = GeneralUtils.trimTrailingZeros(price) ?: ""

    @JvmStatic
    fun formatNumber(number: String?): String = formatPrice(number)

    /** 合计金额：两位小数 */
    @JvmStatic
    fun formatAmount(amount: String): String = BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString()

    /**
     * Rounds half up to two places, so "12.345" gives "12.35" and "7" gives "7.00". Non-numeric
     * text throws NumberFormatException.
     */
    @JvmStatic
    fun formatTotal(total: String): String = formatAmount(total)

    /** 带红色"*"的必填标签（HTML 文本） */
    @JvmStatic
    fun toStyledText(html: String): CharSequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun toRequiredLabel(html: String): CharSequence = toStyledText(html)

    @JvmStatic
    fun isPhoneNumber(text: String): Boolean = GeneralUtils.isPhoneNumber(text)

    @JvmStatic
    fun isEmail(text: String): Boolean = text.matches(Regex("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"))
}

fun String.isMobile(): Boolean = GeneralUtils.isPhoneNumber(this)
