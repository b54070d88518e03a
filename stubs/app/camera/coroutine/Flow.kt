@file:JvmName("FlowCalls")
// Stands in for kotlinx's Flow under the name the Kotlin files use, and its collect called with an explicit continuation.
package app.camera.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

typealias Flow = kotlinx.coroutines.flow.Flow<Any?>

/** Collects this flow into [collector]; returns Unit or COROUTINE_SUSPENDED (then resumes [cont]). */
fun kotlinx.coroutines.flow.Flow<Any?>.collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, cont: Continuation<*>): Any? {
    val flow = this
    @Suppress("UNCHECKED_CAST")
    return (suspend { flow.collect(collector) }).startCoroutineUninterceptedOrReturn(cont as Continuation<Unit>)
}
