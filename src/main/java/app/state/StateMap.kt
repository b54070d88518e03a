package app.state

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A map of settings that refuses edits once frozen. A map handed out by the settings store is
 * frozen; [copyAndUpdate] gives an unfrozen copy to edit, and [markDone] freezes the result again.
 */
class StateMap(
    private val map: MutableMap<StateKey, Any>,
    startFrozen: Boolean = true,
) {
    /** Holds the flag as [FrozenFlag.value]; once it is set, [set] throws. */
    val frozen: FrozenFlag = FrozenFlag(startFrozen)

    /** A snapshot of the entries, which later edits do not change. */
    fun states(): Map<StateKey, Any> = Collections.unmodifiableMap(LinkedHashMap(map))

    operator fun get(key: StateKey): Any? = map[key]

    /** Stores [value] under [key], or removes the entry when [value] is null. */
    operator fun set(key: StateKey, value: Any?) {
        check(!frozen.value.get()) { "Do mutate preferences once returned to DataStore." }
        if (value == null) {
            map.remove(key)
        } else {
            map[key] = value
        }
    }

    override fun equals(other: Any?): Boolean = other is StateMap && other.map == map

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.entries.joinToString(", ", "{", "}") { "${it.key.name}=${it.value}" }

    class FrozenFlag(start: Boolean) {
        val value: AtomicBoolean = AtomicBoolean(start)
    }
}
