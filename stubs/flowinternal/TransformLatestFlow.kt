@file:Suppress("UNCHECKED_CAST")
// Stands in for kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest: runs transform on each upstream value, cancelling the previous run.
package flowinternal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

/** [transform] is a `suspend FlowCollector.(value) -> Unit` lambda (a Function3 with the continuation last). */
class TransformLatestFlow(
    transform: Any,
    upstream: Flow<Any?>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : Flow<Any?> by build(transform as Function3<Any?, Any?, Any?, Any?>, upstream, context, capacity, onBufferOverflow)

@OptIn(ExperimentalCoroutinesApi::class)
private fun build(
    transform: Function3<Any?, Any?, Any?, Any?>,
    upstream: Flow<Any?>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
): Flow<Any?> {
    val latest = upstream.transformLatest<Any?, Any?> { value ->
        val collector: FlowCollector<Any?> = this
        suspendCoroutineUninterceptedOrReturn<Any?> { cont: Continuation<Any?> -> transform.invoke(collector, value, cont) }
    }
    val buffered = if (capacity == -3) latest else latest.buffer(capacity, onBufferOverflow)
    return if (context == EmptyCoroutineContext) buffered else buffered.flowOn(context)
}
