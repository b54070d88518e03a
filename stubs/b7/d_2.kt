// Stands in for kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot: a is allocateLocked, b is freeLocked.
package b7

import kotlin.coroutines.Continuation

abstract class d_2 {
    /** Takes this slot for a new collector of [flow]; false if it is already taken. */
    abstract fun a(flow: b_2): Boolean

    /** Frees this slot; returns the continuations to resume outside the lock. */
    abstract fun b(flow: b_2): Array<Continuation<Unit>?>
}
