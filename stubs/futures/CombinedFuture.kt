// Stands in for CameraX's ListFuture (Futures.allAsList / successfulAsList).
package futures

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

/**
 * Completes with the values of [futures] in input order. When [allMustSucceed] is false a failed
 * input gives null in its place; otherwise the first failure fails the whole future.
 */
class CombinedFuture(futures: List<*>, private val allMustSucceed: Boolean, executor: Executor) :
    CompletableFuture<List<Any?>>() {
    init {
        val values = arrayOfNulls<Any?>(futures.size)
        val remaining = AtomicInteger(futures.size)
        if (futures.isEmpty()) {
            complete(emptyList())
        }
        futures.forEachIndexed { index, input ->
            (input as CompletionStage<*>).whenCompleteAsync({ value, error ->
                if (error != null && allMustSucceed) {
                    completeExceptionally(error)
                } else {
                    values[index] = if (error != null) null else value
                    if (remaining.decrementAndGet() == 0) {
                        complete(values.toList())
                    }
                }
            }, executor)
        }
    }
}
