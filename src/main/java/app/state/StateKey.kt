package app.state

/**
 * The key of one entry in a [StateMap]. Keys are equal when their names are, so a key built again
 * from the same name finds the stored entry.
 */
data class StateKey(val name: String) {
    override fun toString(): String = name
}
