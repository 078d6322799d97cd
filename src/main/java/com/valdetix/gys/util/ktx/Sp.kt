/*
 * Thin wrappers over SharedPrefUtil. getBoolean casts the untyped result, and getString turns it
 * into text.
 */
package com.valdetix.gys.util.ktx

import com.valdetix.gys.base.BaseApplication
import com.valdetix.gys.util.SharedPrefUtil

/*无需 Context 的偏好读写（与 SharedPrefUtil 同一存储，使用 Application）*/

fun getBoolean(key: String, def: Boolean): Boolean = SharedPrefUtil.get(BaseApplication.getInstance(), key, def) as Boolean

fun putBoolean(key: String, value: Boolean) = SharedPrefUtil.put(BaseApplication.getInstance(), key, value)

/**
 * A non-null string default makes the underlying call return a String, so toString only satisfies
 * the non-null return type.
 */
fun getString(key: String, def: String): String = SharedPrefUtil.get(BaseApplication.getInstance(), key, def).toString()

fun put(key: String, value: Any) = SharedPrefUtil.put(BaseApplication.getInstance(), key, value)

fun clear() = SharedPrefUtil.clear(BaseApplication.getInstance())

fun readSpString(key: String): String = getString(key, "")

fun writeSpString(key: String, value: String) = put(key, value)
