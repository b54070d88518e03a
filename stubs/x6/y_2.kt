// Stands in for kotlinx.coroutines' JobKt.ensureActive(CoroutineContext) under its R8 name.
package x6

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

object y_2 {
    /** Throws the Job's CancellationException when the context's Job is no longer active. */
    @JvmStatic
    fun h(context: CoroutineContext) = context.ensureActive()
}
