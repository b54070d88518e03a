package app.coroutine

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** The two hot status flows of a camera: availability ([state]) and priorities ([store]). */
class StatusFlows(
    val state: StateHolder,
    val store: StoreHolder,
)

/** Read-only view of a StateFlow. */
class StateHolder(val flow: StateFlow<Any?>)

/** Read-only view of a SharedFlow. */
class StoreHolder(val flow: SharedFlow<Any?>)
