@file:JvmName("FlowCalls")
// Stands in for kotlinx's Flow.collect and FlowCollector.emit under their R8 names p and d, called with an explicit continuation.
package camera.query

import app.camera.coroutine.collect
import app.camera.coroutine.emit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Collects this flow into [collector]; returns Unit or COROUTINE_SUSPENDED. */
fun Flow<Any?>.p(collector: FlowCollector<Any?>, cont: Continuation<Any?>): Any? = collect(collector, cont)

/** Emits [value] to this collector; returns Unit or COROUTINE_SUSPENDED. */
fun FlowCollector<Any?>.d(value: Any?, cont: Continuation<Any?>): Any? = emit(value, cont)
