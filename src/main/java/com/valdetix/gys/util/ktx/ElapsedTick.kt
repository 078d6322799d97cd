/*
 * RxJava consumer that ignores the emitted value, adds a fixed step to a running total held in a
 * LongRef, and passes the new total on.
 */
package com.valdetix.gys.util.ktx

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class ElapsedTick(
    private val elapsed: Ref.LongRef,
    private val step: Long,
    private val block: (Long) -> Unit
) : Consumer<Long> {
    private fun onTick() {
        elapsed.element += step
        block(elapsed.element)
    }

    override fun accept(t: Long) {
        onTick()
    }
}
