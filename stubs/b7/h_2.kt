// Stands in for kotlinx.coroutines.flow.internal.ChannelFlowOperator: a channel flow over an upstream flow; d is flowCollect.
package b7

import flowinternal.ChannelFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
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
}
