// Stands in for kotlinx.coroutines.channels' ChannelResult and its Failed/Closed holders (raw result of trySend).
package channels

/** The holder of a failed channel operation (the buffer was full or the channel closed). */
open class FailedResult {
    override fun toString(): String = "Failed"
}

/** The channel was closed; [cause] is its close cause, null for a normal close. */
class ClosedResult(@JvmField val cause: Throwable?) : FailedResult() {
    override fun toString(): String = "Closed($cause)"
}

/** Wraps the raw holder: a value on success, or a [FailedResult]. */
class ChannelResult(@JvmField val holder: Any?) {
    val isSuccess: Boolean get() = holder !is FailedResult

    val isFailure: Boolean get() = holder is FailedResult

    val isClosed: Boolean get() = holder is ClosedResult

    fun getOrNull(): Any? = if (holder !is FailedResult) holder else null

    fun exceptionOrNull(): Throwable? = (holder as? ClosedResult)?.cause

    override fun toString(): String = if (holder is FailedResult) holder.toString() else "Value($holder)"
}
