// Stands in for kotlinx.coroutines.flow.internal.AbstractSharedFlow: the collector slots of a shared or state flow and its subscription count.
package b7

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

abstract class b_2 {
    @JvmField
    var slots: Array<d_2?>? = null

    /** The number of allocated slots (active collectors). */
    @JvmField
    var nCollectors: Int = 0

    private var nextIndex = 0

    private val count = MutableStateFlow(0)

    /** The number of active collectors, as a state flow. */
    fun subscriptionCount(): StateFlow<Int> = count

    protected abstract fun createSlot(): d_2

    /** Takes a free slot (growing the array when needed) for a new collector. */
    fun allocateSlot(): d_2 {
        val slot = synchronized(this) {
            var current = slots
            if (current == null) {
                current = arrayOfNulls(2)
                slots = current
            } else if (nCollectors >= current.size) {
                current = current.copyOf(2 * current.size)
                slots = current
            }
            var index = nextIndex
            var found: d_2
            while (true) {
                found = current[index] ?: createSlot().also { current[index] = it }
                index++
                if (index >= current.size) index = 0
                if (found.a(this)) break
            }
            nextIndex = index
            nCollectors++
            found
        }
        count.update { it + 1 }
        return slot
    }

    /** Gives [slot] back and resumes whatever freeing it released. */
    fun freeSlot(slot: d_2) {
        val resumes = synchronized(this) {
            nCollectors--
            if (nCollectors == 0) nextIndex = 0
            slot.b(this)
        }
        for (cont in resumes) cont?.resume(Unit)
        count.update { it - 1 }
    }

    /** Runs [block] on every slot; call it holding the lock. */
    inline fun forEachSlotLocked(block: (d_2) -> Unit) {
        if (nCollectors == 0) return
        slots?.forEach { slot -> if (slot != null) block(slot) }
    }
}
