/*
 * Kotlin singleton over greenrobot's default bus; getInstance returns the object itself so Java
 * can call EventBus.getInstance().register(this).
 */
package com.valdetix.gys.util

import org.greenrobot.eventbus.Subscribe

/**
 * greenrobot 默认 EventBus 的薄封装：没有 @Subscribe 方法的对象不登记（greenrobot 对其抛异常）
 */
object EventBus {
    @JvmStatic
    fun getInstance() = this

    fun register(subscriber: Any) {
        // Class.methods covers public methods only, inherited ones included.
        if (subscriber.javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }) {
            org.greenrobot.eventbus.EventBus.getDefault().register(subscriber)
        }
    }
}
