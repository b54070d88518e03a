// Stands in for DataStore's DataStoreInMemoryCache: the store's current state and the flow of its changes.
package datastore

import app.camera.coroutine.StateFlowImpl

class InMemoryCache {
    /** Holds the current state; collectors get it and then each new state. */
    val stateFlow: StateFlowImpl = StateFlowImpl(UnInitialized)

    /** The cached state (UnInitialized until the first read). Java calls it F. */
    @JvmName("F")
    fun currentState(): State = stateFlow.value as State
}
