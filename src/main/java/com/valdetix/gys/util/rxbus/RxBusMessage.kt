package com.valdetix.gys.util.rxbus

/**
 * RxBus 传递的一条消息：消息码与内容
 */
class RxBusMessage(val code: Int, val event: Any?)
