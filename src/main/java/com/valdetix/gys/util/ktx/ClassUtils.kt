/*
 * Reflection helpers that read the type arguments a class gives its direct superclass. Only that
 * immediate generic superclass is examined, so type arguments declared higher in the hierarchy are
 * not seen.
 */
package com.valdetix.gys.util.ktx

import androidx.lifecycle.AndroidViewModel
import java.lang.reflect.ParameterizedType

/**
 * 查询指 类
 */
object ClassUtils {

    /**
     * Returns the first type argument assignable to genericClass; for Foo : Base<String,
     * MainViewModel>() with AndroidViewModel it returns MainViewModel.
     */
    private fun <T> findGenericClass(clazz: Class<*>, genericClass: Class<*>): Class<T>? {
        val type = clazz.genericSuperclass
        if (type is ParameterizedType) {
            val types = type.actualTypeArguments
            for (t in types) {
                val tClazz = t as Class<*>
                if (genericClass.isAssignableFrom(tClazz)) {
                    return tClazz as Class<T>
                }
            }
        }
        return null
    }

    /**
     * 获取查询类
     */
    fun getGenericClass(clazz: Class<*>): Class<*>? {
        val genericSuperclass = clazz.genericSuperclass
        return if (genericSuperclass is ParameterizedType) {
            val type = genericSuperclass.actualTypeArguments
            if (type.isNotEmpty()) {
                // Takes the first type argument whatever its type.
                type[0] as Class<*>
            } else null
        } else null
    }

    /**
     * 获取ViewModel的类型
     */
    fun <T> getViewModelClass(obj: Any): Class<T>? {
        val clazz = findGenericClass<T>(obj.javaClass, AndroidViewModel::class.java)
        // AndroidViewModel itself is rejected, so Base<AndroidViewModel> yields null and only
        // subclasses count.
        return if (clazz == null || AndroidViewModel::class.java == clazz) {
            null
        } else clazz

    }

}
