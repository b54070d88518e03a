// Stands in for DataStore's merged two-argument suspend lambdas: kind 0 is the data flow's onStart { incrementCollector() }, kind 2 is readState's withContext block.
package datastore

import coroutines.callSuspending
import kotlin.coroutines.Continuation

class DataStoreLambda(
    @JvmField val store: DataStoreImpl,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : h6.g_2(2, completion), o6.p_2 {
    /** Runs a fresh copy at once; the receiver (collector or scope) is not used. */
    override fun g(p1: Any?, p2: Any?): Any? = (i(p2 as Continuation<Any?>, p1) as DataStoreLambda).k(Unit)

    override fun i(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = DataStoreLambda(store, completion, kind)

    /**
     * Kind 0 counts a new collector and, for the first one, starts the job that keeps the cache
     * up to date. Kind 2 returns the cached state, reading the data first unless the store is
     * closed.
     */
    override fun k(result: Any?): Any? {
        shared.ResultKt.throwOnFailure(result)
        // A resume brings the called function's value.
        if (label++ != 0) return result
        return callSuspending(this) { if (kind == 0) store.incrementCollector() else store.readState() }
    }

    private var label = 0
}
