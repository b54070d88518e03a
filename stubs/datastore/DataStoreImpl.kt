@file:Suppress("UNCHECKED_CAST")
// Stands in for DataStore's DataStoreImpl: c0 is the in-memory cache, b is handleUpdate, d is readDataAndUpdateCache.
package datastore

import app.camera.coroutine.CallbackAdapter
import app.camera.coroutine.CameraSuspendLambda
import camera.query.CameraQueryContinuation
import channels.BufferedChannel
import coroutines.callSuspending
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
class DataStoreImpl(val scope: CoroutineScope, private val storage: Storage, migrations: List<*> = emptyList<Any?>()) {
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
            c0.tryUpdate(Final(cause))
            val queue = writeActor.X as BufferedChannel
            queue.close(ex)
            while (true) (queue.tryReceive().getOrNull() as UpdateMessage? ?: break).ack.completeExceptionally(cause)
        }
    }

    /** Applies [transform] through the write actor (CameraSuspendLambda variant 8); returns the stored value. */
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any? =
        withContext(EmptyCoroutineContext, CameraSuspendLambda(this, transform as Function2<Any?, Any?, Any?>, null) as suspend CoroutineScope.() -> Any?)

    /** readState: Final, or the data once the store is initialized. */
    internal suspend fun readState(): State {
        c0.currentState().let { if (it is Final) return it }
        runCatching { readAndInitOrThrow() }.onFailure { return ReadException(it, -1) }
        return readDataAndUpdateCache(false)
    }

    /** The first collector starts following update notifications (CallbackAdapter kind 2). */
    internal suspend fun incrementCollector() = collectorLock.withLock {
        if (++collectors == 1) {
            collectorJob = scope.launch { storage.updateNotifications.conflate().collect(CallbackAdapter(2, this@DataStoreImpl)) }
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
            c0.tryUpdate(ReadException(e, version))
            throw e
        }
    }

    private suspend fun readAndInit() = writeLock.withLock {
        var current = storage.read()
        var complete = false
        val api = object : InitializerApi {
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
        initTasks?.forEach { (it as suspend (InitializerApi) -> Unit)(api) }
        initTasks = null
        complete = true
        c0.tryUpdate(Data(current, storage.version))
    }

    private suspend fun readDataAndUpdateCache(requireLock: Boolean): State {
        val cached = c0.currentState()
        if (cached is Data && cached.version == storage.version) return cached
        val read = { runCatching { Data(storage.read(), storage.version) }.getOrElse { ReadException(it, storage.version) } }
        return (if (requireLock) writeLock.withLock { read() } else read()).also { c0.tryUpdate(it) }
    }

    private suspend fun handleUpdate(msg: UpdateMessage) {
        msg.ack.completeWith(runCatching {
            when (val state = c0.currentState()) {
                is Data -> transformAndWrite(msg)
                is Final -> throw state.finalException
                else -> {
                    if (state !== msg.lastState) throw (state as datastore.ReadException).readException
                    readAndInitOrThrow()
                    transformAndWrite(msg)
                }
            }
        })
    }

    /** Runs the transform (CameraQueryContinuation body 7) and writes a changed result. */
    private suspend fun transformAndWrite(msg: UpdateMessage): Any? = writeLock.withLock {
        val current = Data(storage.read(), storage.version)
        val next = withContext(msg.callerContext, CameraQueryContinuation(msg.transform, current, null) as suspend CoroutineScope.() -> Any?)
        if (next != current.value) c0.tryUpdate(Data(next, storage.write(next)))
        next
    }

    companion object {
        /**
         * Applies one update: runs its transform on the current data, writes a changed result,
         * and completes the message's ack with the stored value or the failure.
         */
        @JvmStatic
        fun b(store: DataStoreImpl, msg: UpdateMessage, cont: Continuation<Any?>): Any? = callSuspending(cont) { store.handleUpdate(msg) }

        /**
         * Reads the data again (under the write lock when requireLock is set) and puts the
         * result in the cache.
         */
        @JvmStatic
        fun d(store: DataStoreImpl, requireLock: Boolean, cont: Continuation<Any?>): Any? =
            callSuspending(cont) { store.readDataAndUpdateCache(requireLock) }
    }
}
