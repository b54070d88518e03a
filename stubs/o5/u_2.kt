// Stands in for an R8-merged class of DataStore and camera-pipe-integration: kind 0 is DataStore's AtomicInt (W holds the AtomicInteger), kind 11 is the data flow's `map` over its states, and the three-value form is the torch-as-flash strategy.
package o5

import datastore.ReadException
import datastore.UnInitialized
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class u_2 : p.m_2, Flow<Any?> {
    @JvmField
    val kind: Int

    /** The held value: the counter for kind 0, the upstream flow of states for kind 11. */
    @JvmField
    val W: Any?

    @JvmField
    val X: Any?

    @JvmField
    val Y: Any?

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        W = value
        X = null
        Y = null
    }

    /** The torch-as-flash strategy over the camera's quirks and its two camera-pipe objects. */
    constructor(quirks: Any?, second: Any?, third: Any?) {
        kind = 1
        W = quirks
        X = second
        Y = third
    }

    /** The same field as [W]. */
    val value: Any?
        get() = W

    /**
     * Kind 11: emits the value of each Data state of the upstream; a ReadException state throws
     * its exception. Final and UnInitialized cannot reach here (the upstream stops before Final).
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        check(kind == 11) { "o5.u_2 kind $kind is not a flow" }
        (W as Flow<Any?>).collect { state ->
            when (state) {
                is datastore.Data -> collector.emit(state.value)
                is ReadException -> throw state.readException
                is datastore.Final, is UnInitialized -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                else -> error("Unexpected state $state")
            }
        }
    }
}
