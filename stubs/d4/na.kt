// Stands in for camera-pipe's Deferred.propagateTo(CompletableDeferred) under its R8 name.
package d4

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

object na {
    /** When [source] completes, [target] completes the same way: with its value, its failure or its cancellation. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun b(source: Deferred<*>, target: CompletableDeferred<*>) {
        source.invokeOnCompletion { cause ->
            if (cause != null) {
                target.completeExceptionally(cause)
            } else {
                (target as CompletableDeferred<Any?>).complete(source.getCompleted())
            }
        }
    }
}
