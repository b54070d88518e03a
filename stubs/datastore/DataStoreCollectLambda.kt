// Stands in for DataStore's data flow onCompletion { decrementCollector() } lambda (a three-argument suspend lambda).
package datastore

import coroutines.callSuspending
import kotlin.coroutines.Continuation

class DataStoreCollectLambda(
    @JvmField val store: DataStoreImpl,
    completion: Continuation<Any?>?,
) : h6.g_2(3, completion), Function3<Any?, Any?, Any?, Any?> {
    /** Runs a fresh copy at once; the collector and the completion cause are not used. */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = (i(p3 as Continuation<Any?>, p1) as DataStoreCollectLambda).k(Unit)

    override fun i(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = DataStoreCollectLambda(store, completion)

    /** Uncounts a collector; when none is left, stops the job that keeps the cache up to date. */
    override fun k(result: Any?): Any? {
        shared.ResultKt.throwOnFailure(result)
        // A resume brings the called function's value.
        if (label++ != 0) return result
        return callSuspending(this) { store.decrementCollector() }
    }

    private var label = 0
}
