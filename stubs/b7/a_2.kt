// Stands in for kotlinx.coroutines.flow.internal.AbortFlowException: thrown by a collector to stop its flow early; owner tells whose abort it is.
package b7

import java.util.concurrent.CancellationException

class a_2(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    /** Rethrows this abort unless it was thrown by [collector]. */
    fun checkOwnership(collector: Any) {
        if (owner !== collector) throw this
    }

    override fun fillInStackTrace(): Throwable = this
}
