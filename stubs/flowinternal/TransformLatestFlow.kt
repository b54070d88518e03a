@file:Suppress("UNCHECKED_CAST")
// Stands in for kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest: runs transform on each upstream value, cancelling the previous run.
package flowinternal

import coroutines.callSuspending
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** A ChannelFlowOperator; [transform] is a `suspend FlowCollector.(value) -> Unit` lambda (a Function3 with the continuation last). */
class TransformLatestFlow(
    transform: Any,
    upstream: Flow<Any?>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : b7.h_2(upstream, context, capacity, onBufferOverflow) {
    private val transform = transform as suspend (Any?, Any?) -> Any?

    /** flowCollect: each upstream value cancels and joins the transform still running, then starts one for itself. */
    override fun d(collector: Any?, cont: Continuation<Any?>): Any? = callSuspending(cont) {
        coroutineScope {
            var previous: Job? = null
            flow.collect { value ->
                previous?.apply {
                    cancel()
                    join()
                }
                previous = launch(start = CoroutineStart.UNDISPATCHED) { transform(collector, value) }
            }
        }
    }
}
