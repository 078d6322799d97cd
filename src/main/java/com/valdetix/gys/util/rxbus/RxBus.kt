/*
 * Provides a shared event bus. post wraps an integer code and an optional payload in an
 * RxBusMessage and pushes it through a serialized PublishSubject, and toObservable returns only
 * messages with a matching code whose payload is an instance of the requested class, unwrapped and
 * cast. Subscribers receive only events posted after they subscribe.
 */
package com.valdetix.gys.util.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class RxBus {
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(code: Int, o: Any?) {
        bus.onNext(RxBusMessage(code, o))
    }

    /**
     * A null payload never matches, because isInstance(null) is false.
     */
    fun <T> toObservable(code: Int, eventType: Class<T>): Observable<T> {
        return bus.ofType(RxBusMessage::class.java)
            .filter { msg -> matchesEvent(code, eventType, msg) }
            .map { msg -> extractPayload(msg) }
            .cast(eventType)
    }

    fun hasObservers(): Boolean {
        return bus.hasObservers()
    }

    /**
     * post is the only producer, so every item here is an RxBusMessage, and only that class or a
     * supertype lets anything through.
     */
    fun <T> ofType(eventType: Class<T>?): Observable<T> {
        return bus.ofType(eventType)
    }

    companion object {
        @Volatile
        private var instance: RxBus? = null

        fun getInstance(): RxBus {
            if (instance == null) {
                synchronized(RxBus::class) {
                    if (instance == null) {
                        instance = RxBus()
                    }
                }
            }
            return instance!!
        }

        private fun matchesEvent(code: Int, eventType: Class<*>, msg: RxBusMessage): Boolean {
            return msg.code == code && eventType.isInstance(msg.event)
        }

        private fun extractPayload(msg: RxBusMessage): Any? {
            return msg.event
        }
    }
}
