// Stands in for kotlinx's FlowCollector under its R8 name: d is emit with an explicit continuation, so Java collectors are kotlinx collectors.
package app.camera.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

interface h_2 : kotlinx.coroutines.flow.FlowCollector<Any?> {
    /** Emits [value]; returns Unit or COROUTINE_SUSPENDED. */
    fun d(value: Any?, cont: Continuation<Any?>): Any?

    override suspend fun emit(value: Any?) {
        suspendCoroutineUninterceptedOrReturn<Any?> { d(value, it) }
    }
}
