// Stands in for ListenableFuture.await() (concurrent-futures-ktx) called with an explicit continuation.
package common

import coroutines.callSuspending
import java.util.concurrent.CompletionStage
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.runInterruptible

object FutureAwait {
    /**
     * Suspends until [future] completes and returns its value or throws its failure. A
     * CompletionStage is awaited without blocking and cancelled with the coroutine; any other Future
     * is waited for on the IO dispatcher.
     */
    @JvmStatic
    fun await(future: Future<*>, cont: Continuation<*>): Any? = callSuspending(cont) {
        if (future is CompletionStage<*>) {
            future.await()
        } else {
            try {
                runInterruptible(Dispatchers.IO) { future.get() }
            } catch (e: ExecutionException) {
                throw e.cause ?: e
            }
        }
    }
}
