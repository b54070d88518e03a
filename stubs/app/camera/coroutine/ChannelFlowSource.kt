// Stands in for kotlinx's CallbackFlowBuilder (what callbackFlow {} returns): a channel flow whose producer block must end in awaitClose.
package app.camera.coroutine

import coroutines.callSuspending
import flowinternal.ChannelFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel

class ChannelFlowSource(
    /** The producer block, a suspend (ProducerScope) -> Unit lambda (e.g. CameraQueryContinuation body 10). */
    private val block: Any,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : ChannelFlow(context, capacity, onBufferOverflow) {
    /** collectTo: runs the block on [scope]; the block must have closed the channel when it returns. */
    @Suppress("UNCHECKED_CAST")
    override fun a(scope: Any?, cont: Continuation<Any?>): Any? = callSuspending(cont) {
        (block as suspend (Any?) -> Any?).invoke(scope)
        check((scope as SendChannel<*>).isClosedForSend) {
            "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block."
        }
        Unit
    }
}
