// Stands in for DataStore's DataStoreImpl under its R8 name: c0 is the in-memory cache, b is handleUpdate, d is readDataAndUpdateCache.
package r1

import camera.query.CameraQueryContinuation
import datastore.InMemoryCache
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import channels.BufferedChannel
import kotlinx.coroutines.channels.Channel

class y_2(val scope: CoroutineScope) {
    @JvmField
    val c0: InMemoryCache = InMemoryCache()

    /** The same cache as [c0]. */
    val inMemoryCache: InMemoryCache
        get() = c0

    /**
     * The write actor: its scope, its consumer (CameraQueryContinuation body 8, which hands each
     * message to [b]), its unlimited queue of UpdateMessages and the count of messages still owed
     * (o5.u_2 kind 0).
     */
    val writeActor: b0.w_2 = b0.w_2(
        scope,
        CameraQueryContinuation(this, null, 8),
        BufferedChannel(Channel.UNLIMITED),
        o5.u_2(0, AtomicInteger(0)),
    )

    companion object {
        /**
         * Applies one update: runs its transform on the current data, writes a changed result,
         * and completes the message's ack with the stored value or the failure.
         */
        @JvmStatic
        fun b(store: y_2, msg: j0_2, cont: Continuation<Any?>): Any? = TODO("DataStore and settings jobs")

        /**
         * Reads the data again (under the write lock when requireLock is set) and puts the
         * result in the cache.
         */
        @JvmStatic
        fun d(store: y_2, requireLock: Boolean, cont: Continuation<Any?>): Any? = TODO("DataStore and settings jobs")
    }
}
