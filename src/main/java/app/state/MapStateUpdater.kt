/*
 * Helpers that derive new state maps: copyAndUpdate edits an unfrozen copy and leaves the receiver
 * untouched, while markDone sets the frozen flag on whatever the delegate returns.
 */
package app.state

import java.util.concurrent.atomic.AtomicBoolean

suspend fun StateMap.markDone(
    delegate: suspend (StateMap) -> StateMap,
): StateMap {
    return delegate.invoke(this).apply {
        // Mark the returned state as frozen
        (frozen.value as AtomicBoolean).set(true)
    }
}

suspend fun StateMap.copyAndUpdate(
    delegate: suspend StateMap.() -> Unit,
): StateMap {
    val stateCopy =
        StateMap(
            LinkedHashMap(this.states()),
            startFrozen = false,
        )
    // The delegate runs with the copy as its receiver, so its writes land in the copy.
    delegate.invoke(stateCopy)
    return stateCopy
}
