// Stands in for kotlinx.coroutines.channels' BufferedChannel as the files call it: trySend returns the raw result holder.
package channels

import coroutines.callSuspending
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.selects.SelectClause1

/**
 * A kotlinx [Channel] whose receiving side is the channel itself; the sending side returns the raw
 * holders the files test: Unit on success, [ClosedResult] when closed, [FailedResult] when full.
 * Its `A` is receive.
 */
class BufferedChannel(@JvmField val channel: Channel<Any?>) : ReceiveChannel<Any?> by channel {
    constructor(capacity: Int = Channel.UNLIMITED, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND) :
        this(Channel<Any?>(capacity, onBufferOverflow))

    fun trySend(element: Any?): Any? {
        val result = channel.trySend(element)
        return when {
            result.isSuccess -> Unit
            result.isClosed -> ClosedResult(result.exceptionOrNull())
            else -> FailedResult()
        }
    }

    fun send(element: Any?, cont: Continuation<*>): Any? = callSuspending(cont) { channel.send(element) }

    fun close(cause: Throwable? = null): Boolean = channel.close(cause)

    val isClosedForSend: Boolean get() = channel.isClosedForSend

    /** The select clause of receive (the files call it as a function). */
    fun onReceive(): SelectClause1<Any?> = channel.onReceive

    /** receive with an explicit continuation (its R8 name). */
    fun A(cont: Continuation<*>): Any? = callSuspending(cont) { channel.receive() }
}
