// Stands in for kotlinx's Flow under its R8 name, for the app's own flow classes: p is collect with an explicit continuation.
package app.camera.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

interface g_2 : kotlinx.coroutines.flow.Flow<Any?> {
    /** Collects into [collector] (a FlowCollector); returns Unit or COROUTINE_SUSPENDED. */
    fun p(collector: Any?, cont: Continuation<Any?>): Any?

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        suspendCoroutineUninterceptedOrReturn<Any?> { p(collector, it) }
    }
}
