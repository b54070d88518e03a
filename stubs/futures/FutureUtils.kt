// Stands in for CameraX's Futures helpers (nonCancellationPropagating).
package futures

import java.util.concurrent.CompletableFuture

object FutureUtils {
    /** A future that completes like [future]; cancelling it does not cancel [future]. */
    @JvmStatic
    fun <T> detachCancellation(future: CompletableFuture<T>): CompletableFuture<T> = future.thenApply { it }
}
