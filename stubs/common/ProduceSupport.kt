// Stands in for kotlinx.coroutines.channels' ProducerScope.awaitClose called with an explicit continuation.
package common

import coroutines.callSuspending
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

object ProduceSupport {
    /** Suspends until [scope]'s channel is closed or the producer is cancelled, then runs [block]. */
    @JvmStatic
    fun awaitClose(scope: ProducerScope<*>, block: Function0<*>, cont: Continuation<*>): Any? =
        callSuspending(cont) { scope.awaitClose { block.invoke() } }
}
