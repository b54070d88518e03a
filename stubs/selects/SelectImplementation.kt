// Stands in for kotlinx.coroutines.selects' SelectImplementation and its ClauseData, driven clause by clause as the files do.
package selects

import coroutines.callSuspending
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.select

/** A registered clause with its block; [value] is the clause's result once it has been selected. */
class ClauseData(@JvmField val clause: SelectClause1<Any?>, @JvmField val block: suspend (Any?) -> Any?) {
    @JvmField
    var value: Any? = null
}

/**
 * Collects clauses with [register], then waits for the first one to fire through kotlinx `select`
 * and runs that clause's block; its result is the select's result. [state] holds the selected
 * [ClauseData] afterwards.
 */
@Suppress("UNCHECKED_CAST")
class SelectImplementation(@JvmField val context: CoroutineContext) {
    @Volatile
    @JvmField
    var state: Any? = null

    private val clauses = ArrayList<ClauseData>()

    fun register(clause: Any?, block: Any) {
        clauses.add(ClauseData(clause as SelectClause1<Any?>, block as suspend (Any?) -> Any?))
    }

    /** Runs the block of the clause already selected. */
    fun complete(cont: Continuation<*>): Any? {
        val selected = state as ClauseData
        return callSuspending(cont) { selected.block(selected.value) }
    }

    /** Waits for the first clause to fire, records it in [state] and runs its block. */
    fun doSelectSuspend(cont: Continuation<*>): Any? = callSuspending(cont) {
        context.ensureActive()
        select<Any?> {
            for (data in clauses) {
                data.clause { value ->
                    data.value = value
                    STATE.set(this@SelectImplementation, data)
                    data.block(value)
                }
            }
        }
    }

    companion object {
        @JvmField
        val STATE: AtomicReferenceFieldUpdater<SelectImplementation, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(SelectImplementation::class.java, Any::class.java, "state")
    }
}
