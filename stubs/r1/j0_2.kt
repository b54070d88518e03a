// Stands in for DataStore's Message.Update under its R8 name: one update for the write actor.
package r1

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred

class j0_2(
    val transform: Function2<Any?, Any?, Any?>,
    val ack: CompletableDeferred<Any?>,
    val lastState: r0_2,
    val callerContext: CoroutineContext,
)
