/*
 * An omitted bundle or request code defaults to null.
 */
package com.valdetix.gys.base

import android.os.Bundle

/**
 * 由 ViewModel 发起页面跳转
 */
interface NavigationUtils {
    fun navigateTo(clz: Class<*>, bundle: Bundle? = null, requestCode: Int? = null)
}
