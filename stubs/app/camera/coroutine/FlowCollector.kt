@file:JvmName("FlowCollectorCalls")
// Stands in for kotlinx's FlowCollector under the name the Kotlin files use, and its emit called with an explicit continuation.
package app.camera.coroutine

import coroutines.callSuspending
import kotlin.coroutines.Continuation

typealias FlowCollector = kotlinx.coroutines.flow.FlowCollector<Any?>

/** Emits [value]; returns Unit or COROUTINE_SUSPENDED (then resumes [cont]). */
fun kotlinx.coroutines.flow.FlowCollector<Any?>.emit(value: Any?, cont: Continuation<*>): Any? =
    callSuspending(cont) { emit(value) }
