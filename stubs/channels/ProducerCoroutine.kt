@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")
// Stands in for kotlinx.coroutines.channels' ProducerCoroutine (private there): the coroutine of produce {} that sends into its channel.
package channels

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.handleCoroutineException

/** The type of a producer receiver: kotlinx's own producers (callbackFlow, produce) are accepted too. */
typealias ProducerCoroutine = ProducerScope<Any?>

/** A producer over [channel] in [context]; start it with [ChannelProducer.start]. */
fun ProducerCoroutine(context: CoroutineContext, channel: Channel<Any?>): ChannelProducer = ChannelProducer(context, channel)

/**
 * Runs its block as a child coroutine of [parentContext]'s Job; the channel is closed when the block
 * ends and closed with the cause when it fails or is cancelled.
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class ChannelProducer(parentContext: CoroutineContext, channel: Channel<Any?>) :
    ChannelCoroutine<Any?>(parentContext, channel, true, true), ProducerScope<Any?> {
    override val isActive: Boolean
        get() = super.isActive

    /** Starts [block] (a suspend lambda taking [receiver]) with [start]. */
    fun start(start: CoroutineStart, receiver: Any?, block: Any) {
        super.start(start, receiver, block as suspend Any?.() -> Unit)
    }

    override fun onCompleted(value: Unit) {
        _channel.close()
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        val processed = _channel.close(cause)
        if (!processed && !handled) handleCoroutineException(context, cause)
    }
}
