// Stands in for DataStore's Message.Update: one update for the write actor.
package datastore

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred

class UpdateMessage(
    val transform: Function2<Any?, Any?, Any?>,
    val ack: CompletableDeferred<Any?>,
    val lastState: State,
    val callerContext: CoroutineContext,
)
