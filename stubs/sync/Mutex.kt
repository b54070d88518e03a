// Stands in for kotlinx.coroutines.sync's Mutex as the files call it: lock takes the continuation.
package sync

import coroutines.callSuspending
import kotlin.coroutines.Continuation

/** A kotlinx Mutex; [lock] suspends until the lock is held. */
class Mutex(locked: Boolean = false) {
    @JvmField
    val delegate: kotlinx.coroutines.sync.Mutex = kotlinx.coroutines.sync.Mutex(locked)

    val isLocked: Boolean get() = delegate.isLocked

    fun lock(cont: Continuation<*>): Any? = callSuspending(cont) { delegate.lock(null) }

    fun unlock(owner: Any?) = delegate.unlock(owner)
}
