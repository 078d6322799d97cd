/*
 * One LiveData per kind of request. dialogEvent carries show or hide, and navigationEvent carries
 * a map of class, bundle and request code.
 */
package com.valdetix.gys.base

import androidx.lifecycle.MutableLiveData

/**
 * ViewModel 发给页面的界面事件，由 BaseTitleActivity 观察
 */
class UiChangeEvents {
    val dialogEvent = MutableLiveData<Boolean>()
    val toastEvent = MutableLiveData<String>()
    val stateEvent = MutableLiveData<String>()
    val clearEvent = MutableLiveData<Any?>()
    val navigationEvent = MutableLiveData<Map<String, Any?>>()
}
