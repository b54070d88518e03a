// Stands in for kotlinx.coroutines.flow.internal.SafeCollector: the collector an operator's action emits through, checked against the collecting coroutine.
package b7

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

class t_2(@JvmField val collector: FlowCollector<Any?>, @JvmField val collectContext: CoroutineContext) : FlowCollector<Any?> {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow invariant is violated: emission from a finished action" }
        collectContext.ensureActive()
        collector.emit(value)
    }

    /** Ends the action's use of this collector: later emissions fail. */
    fun releaseIntercepted() {
        released = true
    }
}
