// Stands in for kotlinx.coroutines.flow.internal.ChannelFlowOperator: a channel flow over an upstream flow; d is flowCollect.
package b7

import camera.query.CameraQueryContinuation
import flowinternal.ChannelFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class h_2(
    @JvmField val flow: Flow<Any?>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : ChannelFlow(context, capacity, onBufferOverflow) {
    /** Collects the upstream into [collector]. */
    abstract fun d(collector: Any?, cont: Continuation<Any?>): Any?

    /** Sends every upstream value into the producer [scope]. */
    override fun a(scope: Any?, cont: Continuation<Any?>): Any? {
        val producer = scope as ProducerScope<Any?>
        val sender = FlowCollector<Any?> { producer.send(it) }
        return d(sender, cont)
    }

    /**
     * Without a channel (capacity -3) and on the same dispatcher, the upstream runs in place:
     * in this flow's context through CameraQueryContinuation body 1, emitting back in the
     * collector's context through body 2. Otherwise through a channel (CameraSuspendLambda variant 2).
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        if (capacity == -3) {
            val collectContext = currentCoroutineContext()
            val newContext = collectContext + context
            if (newContext == collectContext) {
                suspendCoroutineUninterceptedOrReturn<Any?> { d(collector, it) }
                return
            }
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                val downstream = FlowCollector<Any?> { undispatched(collectContext, it, CameraQueryContinuation(collector, null, 2)) }
                undispatched(newContext, downstream, CameraQueryContinuation(this, null, 1))
                return
            }
        }
        super.collect(collector)
    }
}

/** Runs the suspend lambda [block] on [value] at once, in [context]. */
private suspend fun undispatched(context: CoroutineContext, value: Any?, block: Any): Any? =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        @Suppress("UNCHECKED_CAST")
        (block as suspend (Any?) -> Any?).startCoroutineUninterceptedOrReturn(value, object : Continuation<Any?> {
            override val context = context
            override fun resumeWith(result: Result<Any?>) = uCont.resumeWith(result)
        })
    }
