// Stands in for kotlinx.coroutines.channels' Channel(capacity, onBufferOverflow, onUndeliveredElement) factory with its $default mask.
package common

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

@Suppress("UNCHECKED_CAST")
object ChannelFactory {
    /** Mask bits as in Channel$default: 1 capacity, 2 onBufferOverflow, 4 onUndeliveredElement take their defaults. */
    @JvmStatic
    fun create(capacity: Int, onBufferOverflow: BufferOverflow?, onUndeliveredElement: Any?, mask: Int): Channel<Any?> =
        Channel(
            if (mask and 1 != 0) Channel.RENDEZVOUS else capacity,
            if (mask and 2 != 0) BufferOverflow.SUSPEND else onBufferOverflow!!,
            if (mask and 4 != 0) null else onUndeliveredElement as ((Any?) -> Unit)?
        )
}
