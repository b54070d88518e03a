// Stands in for kotlinx.coroutines.flow.internal.ChannelFlow: a flow whose values a producer coroutine sends; a is collectTo.
package flowinternal

import app.camera.coroutine.CameraSuspendLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class ChannelFlow(
    @JvmField val context: CoroutineContext,
    /** -3 optional channel, -2 buffered, 0 rendezvous, or a size. */
    @JvmField val capacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow,
) : Flow<Any?> {
    /** Sends this flow's values into the producer [scope] (a ProducerScope). */
    abstract fun a(scope: Any?, cont: Continuation<Any?>): Any?

    /** Starts the producer in a child scope and emits all it sends (CameraSuspendLambda variant 2). */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        coroutineScope {
            val body = CameraSuspendLambda(collector, this@ChannelFlow, null, 2)
            suspendCoroutineUninterceptedOrReturn<Any?> { body.invoke(this, it) }
        }
    }
}
