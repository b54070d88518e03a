@file:JvmName("FlowCalls")
// Stands in for kotlinx's Flow under the name the Kotlin files use, and its collect called with an explicit continuation.
package app.camera.coroutine

import coroutines.callSuspending
import kotlin.coroutines.Continuation

typealias Flow = kotlinx.coroutines.flow.Flow<Any?>

/** Collects this flow into [collector]; returns Unit or COROUTINE_SUSPENDED (then resumes [cont]). */
fun kotlinx.coroutines.flow.Flow<Any?>.collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, cont: Continuation<*>): Any? =
    callSuspending(cont) { collect(collector) }
