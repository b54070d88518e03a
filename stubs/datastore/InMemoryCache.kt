// Stands in for DataStore's DataStoreInMemoryCache: the store's current state and the flow of its changes.
package datastore

import app.camera.coroutine.StateFlowImpl

class InMemoryCache {
    /** Holds the current state; collectors get it and then each new state. */
    val stateFlow: StateFlowImpl = StateFlowImpl(UnInitialized)

    /** The cached state (UnInitialized until the first read). Java calls it F. */
    @JvmName("F")
    fun currentState(): State = stateFlow.value as State

    /** Replaces any state but Final and newer Data with [newState]; returns the cached state. */
    fun tryUpdate(newState: State): State {
        while (true) {
            val cached = currentState()
            val next = when (cached) {
                is Final -> cached
                is Data -> if (newState.version > cached.version) newState else cached
                else -> newState
            }
            if (stateFlow.compareAndSet(cached, next)) return next
        }
    }
}
