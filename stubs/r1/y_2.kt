@file:Suppress("UNCHECKED_CAST")
// Stands in for DataStore's DataStoreImpl under its R8 name: c0 is the in-memory cache, b is handleUpdate, d is readDataAndUpdateCache.
package r1

import app.camera.coroutine.CallbackAdapter
import app.camera.coroutine.CameraSuspendLambda
import camera.query.CameraQueryContinuation
import channels.BufferedChannel
import coroutines.callSuspending
import datastore.InMemoryCache
import datastore.Storage
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** A store of one value kept in [storage]; [migrations] (DataMigrations) run before its first read. */
class y_2(val scope: CoroutineScope, private val storage: Storage, migrations: List<*> = emptyList<Any?>()) {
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

    /** The stored value, then each later one (CameraSuspendLambda variant 7). */
    val data: Flow<Any?> = flow(CameraSuspendLambda(this, null, 7) as suspend FlowCollector<Any?>.() -> Unit)

    /** The migrations' initializer (CameraQueryContinuation body 6) until it has run. */
    private var initTasks: List<Any>? = listOf(CameraQueryContinuation(migrations, null, 6))
    private val writeLock = Mutex()
    private val initLock = Mutex()
    private val collectorLock = Mutex()
    private var collectors = 0
    private var collectorJob: Job? = null

    init {
        // When the scope ends the store is Final and queued updates fail.
        scope.coroutineContext[Job]?.invokeOnCompletion { ex ->
            val cause = ex ?: CancellationException("DataStore scope was cancelled")
            c0.tryUpdate(i0_2(cause))
            val queue = writeActor.X as BufferedChannel
            queue.close(ex)
            while (true) (queue.tryReceive().getOrNull() as j0_2? ?: break).ack.completeExceptionally(cause)
        }
    }

    /** Applies [transform] through the write actor (CameraSuspendLambda variant 8); returns the stored value. */
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any? =
        withContext(EmptyCoroutineContext, CameraSuspendLambda(this, transform as Function2<Any?, Any?, Any?>, null) as suspend CoroutineScope.() -> Any?)

    /** readState: Final, or the data once the store is initialized. */
    internal suspend fun readState(): r0_2 {
        c0.currentState().let { if (it is i0_2) return it }
        runCatching { readAndInitOrThrow() }.onFailure { return datastore.ReadException(it, -1) }
        return readDataAndUpdateCache(false)
    }

    /** The first collector starts following update notifications (CallbackAdapter kind 2). */
    internal suspend fun incrementCollector() = collectorLock.withLock {
        if (++collectors == 1) {
            collectorJob = scope.launch { storage.updateNotifications.conflate().collect(CallbackAdapter(2, this@y_2)) }
        }
    }

    internal suspend fun decrementCollector() = collectorLock.withLock {
        if (--collectors == 0) {
            collectorJob?.cancel()
            collectorJob = null
        }
    }

    private suspend fun readAndInitOrThrow() {
        val version = storage.version
        try {
            initLock.withLock { if (initTasks != null) readAndInit() }
        } catch (e: Throwable) {
            c0.tryUpdate(datastore.ReadException(e, version))
            throw e
        }
    }

    private suspend fun readAndInit() = writeLock.withLock {
        var current = storage.read()
        var complete = false
        val api = object : j_2 {
            override suspend fun updateData(transform: suspend (Any?) -> Any?): Any? {
                check(!complete) { "InitializerApi.updateData should not be called after initialization is complete." }
                val next = transform(current)
                if (next != current) {
                    storage.write(next)
                    current = next
                }
                return current
            }
        }
        initTasks?.forEach { (it as suspend (j_2) -> Unit)(api) }
        initTasks = null
        complete = true
        c0.tryUpdate(c_2(current, storage.version))
    }

    private suspend fun readDataAndUpdateCache(requireLock: Boolean): r0_2 {
        val cached = c0.currentState()
        if (cached is c_2 && cached.version == storage.version) return cached
        val read = { runCatching { c_2(storage.read(), storage.version) }.getOrElse { datastore.ReadException(it, storage.version) } }
        return (if (requireLock) writeLock.withLock { read() } else read()).also { c0.tryUpdate(it) }
    }

    private suspend fun handleUpdate(msg: j0_2) {
        msg.ack.completeWith(runCatching {
            when (val state = c0.currentState()) {
                is c_2 -> transformAndWrite(msg)
                is i0_2 -> throw state.finalException
                else -> {
                    if (state !== msg.lastState) throw (state as datastore.ReadException).readException
                    readAndInitOrThrow()
                    transformAndWrite(msg)
                }
            }
        })
    }

    /** Runs the transform (CameraQueryContinuation body 7) and writes a changed result. */
    private suspend fun transformAndWrite(msg: j0_2): Any? = writeLock.withLock {
        val current = c_2(storage.read(), storage.version)
        val next = withContext(msg.callerContext, CameraQueryContinuation(msg.transform, current, null) as suspend CoroutineScope.() -> Any?)
        if (next != current.value) c0.tryUpdate(c_2(next, storage.write(next)))
        next
    }

    companion object {
        /**
         * Applies one update: runs its transform on the current data, writes a changed result,
         * and completes the message's ack with the stored value or the failure.
         */
        @JvmStatic
        fun b(store: y_2, msg: j0_2, cont: Continuation<Any?>): Any? = callSuspending(cont) { store.handleUpdate(msg) }

        /**
         * Reads the data again (under the write lock when requireLock is set) and puts the
         * result in the cache.
         */
        @JvmStatic
        fun d(store: y_2, requireLock: Boolean, cont: Continuation<Any?>): Any? =
            callSuspending(cont) { store.readDataAndUpdateCache(requireLock) }
    }
}
