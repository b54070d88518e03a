/*
 * Robolectric tests that run the camera coroutine bodies, CameraSuspendLambda as L and
 * CameraQueryContinuation as Q, each picked by its kind number, against a shadowed CameraManager.
 * The shared fixtures wire a manager provider, an executor that runs tasks inline, a device
 * manager that records one Job per camera id in cams, and a PruningProcessingQueue whose loop is L
 * kind 13. The availability tests keep a fixed order: start collecting, wait until the shadow
 * manager holds a callback, add a camera, then cancel and check that every callback was removed.
 */
package app.camera.coroutine

import android.graphics.ImageFormat.JPEG
import android.hardware.camera2.*
import android.os.*
import android.util.Size
import app.coroutine.*
import app.camera.coroutine.CameraSuspendLambda as L
import camera.CameraStateOpen
import camera.query.CameraQueryContinuation as Q
import camera2.*
import camera2.Camera2Backend.*
import camerapipe.*
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.*
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.flow.Flow
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import presence.PipePresenceSource
import processing.PruningProcessingQueue
import wrappers.MultiRef

/**
 * Unchecked cast that lets a body be passed where a suspend block or function type is expected; a
 * wrong type fails only where the result is first used.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> fn(x: Any) = x as T

@RunWith(RobolectricTestRunner::class)
class CameraPipeTest {
    val manager by lazy { RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)!! }
    val main = Looper.getMainLooper()
    /**
     * Runs each task on the calling thread, so callbacks sent through it happen inside the call
     * that triggers them.
     */
    val now = Executor { it.run() }
    val threads = x.m_2(Handler(main), now)
    val provider = a6.a_2 { manager }
    val holder = b0.w_2(provider, threads, null, null)
    val cams = LinkedHashMap<String, Job>()
    /**
     * Records a fresh Job under each id the factory is called with; cams keeps insertion order,
     * and tests read isCancelled to see which ids were closed.
     */
    val dm = c3_2 { Job().also { j -> cams[it] = j } }
    val queue = PruningProcessingQueue(Q(dm, null, 13))

    fun add(id: String) = shadowOf(manager).addCamera(id, ShadowCameraCharacteristics.newCameraCharacteristics())
    /**
     * Reads ShadowCameraManager's private static registeredCallbacks by reflection; an empty set
     * means no availability callback is registered.
     */
    fun callbacks() = ShadowCameraManager::class.java.getDeclaredField("registeredCallbacks").apply { isAccessible = true }.get(null) as Set<*>
    /**
     * Yields until a callback is registered, so a camera added afterwards is reported through it
     * instead of being missed.
     */
    suspend fun registered() { while (callbacks().isEmpty()) yield() }
    fun CoroutineScope.loop() = launch(block = fn(L(queue, null, 13)))

    /**
     * Buffers emissions in a channel of 99 so the collector does not suspend, adds camera id once
     * a callback exists, and returns the first n emissions.
     */
    suspend fun CoroutineScope.collect(flow: Flow<Any?>, id: String, n: Int = 1): List<Any?> {
        val got = Channel<Any?>(99)
        val job = launch { flow.collect { got.send(it) } }
        registered()
        add(id)
        // cancelAndJoin runs before the check, so the flow's cleanup has finished when the
        // callback set is checked for emptiness.
        return List(n) { got.receive() }.also { job.cancelAndJoin(); assertTrue(callbacks().isEmpty()) }
    }

    @Test
    fun presenceSourceHandlesLists() = runBlocking {
        add("0")
        val got = ArrayList<Any?>()
        val source = PipePresenceSource(manager, now) { c, _ -> got.add(c) }
        val first = Ref.BooleanRef().apply { element = true }
        val onList = fn<suspend (Any?) -> Any?>(L(source, first, null, 3))
        // With monitoring off, a list is ignored: nothing is reported and first stays true.
        onList(listOf("7"))
        assertTrue(got.isEmpty() && first.element)
        source.monitoring.set(true)
        onList(listOf("7"))
        onList(listOf("8"))
        // Once monitoring is on, the first list reports the manager's own ids (["0"]), while the
        // next one is passed through as given (["8"]).
        assertEquals(listOf(listOf("0"), listOf("8")), got)
    }

    @Test
    fun sessionSubmitsToGraphProcessor() = runBlocking {
        val processor = GraphProcessor()
        val session = RequestSession(processor)
        val requests = listOf(PendingRequest(), PendingRequest())
        // Kinds 4 and 5 each return true and hand their payload to the processor, so submitted
        // holds the request list and then the parameter map, in order.
        assertEquals(true, async<Any?>(block = fn(L(session, null, requests, RequestOptions(), 4))).await())
        assertEquals(true, async<Any?>(block = fn(L(session, null, ParameterSet(), mapOf(2 to 3), 5))).await())
        assertEquals(listOf(requests, mapOf(2 to 3)), processor.submitted)
    }

    @Test
    fun requestQueueDrainsUnderItsMutex() = runBlocking {
        val q = RequestQueue().apply { repeat(2) { pending.add(PendingRequest()) } }
        // Holding the mutex from outside makes the drain body (kind 6) suspend, so after a yield
        // both requests are still pending; unlocking lets it drain them and release the lock.
        q.mutex.delegate.lock()
        val job = launch(block = fn(L(q, null, 6)))
        yield()
        assertEquals(2, q.pending.size)
        q.mutex.delegate.unlock()
        job.join()
        assertTrue(q.pending.isEmpty() && !q.mutex.isLocked)
    }

    @Test
    fun backendShutdownClosesAll() = runBlocking {
        val loop = loop()
        // One camera is already completed and one cancelled, so shutdown meets both finished
        // states.
        val cameras = setOf(ClosableCamera("0", Job().apply { complete() }), ClosableCamera("1", Job().apply { cancel() }))
        val backend = Camera2Backend(GraphThreads(this), BackendThreads(this), cameras, Closer(Owner(Session()), queue))
        suspend fun shutdown() = async<Any?>(block = fn(L(backend, null, 10))).await()
        // Queued before shutdown; afterwards the session's closedSignal is complete and the Job
        // for "5" is cancelled, so the running loop both handled the request and was closed down
        // by kind 10.
        queue.channel.trySend(g3_2("5"))
        shutdown()
        assertTrue(backend.closer.owner.session.closedSignal.isCompleted && cams.getValue("5").isCancelled)
        loop.cancelAndJoin()
        // Even with the loop stopped, a second shutdown completes and returns Unit.
        assertEquals(Unit, shutdown())
    }

    @Test
    fun statusReachesItsListener() = runBlocking {
        val got = Channel<Any?>(99)
        val job = launch(block = fn(L(b0.w_2(null, null, null, ChannelFlowSource(Q(holder, null, 10))), "0", object : CameraStatusListener {
            override fun onCameraStatus(status: z.m_2) { got.trySend(status) }
        }, null, 11)))
        registered()
        listOf("1", "0").forEach(::add)
        // Although "1" is added first, the first status that reaches the listener is the one whose
        // cameraId is "0".
        assertEquals("0", (got.receive() as z.i_2).cameraId)
        job.cancel()
    }

    @Test
    fun openCameraOrReportMappedError() = runBlocking {
        add("0")
        val got = ArrayList<Any?>()
        val callback = object : CameraStateCallback() {
            override fun onOpened(c: CameraDevice) { got.add(c.id) }
            override fun onDisconnected(c: CameraDevice) {}
            override fun onError(c: CameraDevice, e: Int) {}
            override fun onStateChange(state: Any?, event: CameraErrorEvent) { got.add(event.code.value) }
        }
        suspend fun open(id: String) =
            launch(block = fn(L(CameraOpenerHolder(MultiRef(manager, Handler(main))), id, callback, null, 12))).join()
        open("9")
        open("0")
        shadowOf(main).idle()
        // Unknown id "9" is reported through onStateChange with code 7 at once, while onOpened for
        // "0" runs only when the main looper idles, which gives the order [7, "0"].
        assertEquals(listOf<Any?>(7, "0"), got)
    }

    @Test
    fun queueProcessesInOrderThenReleases() = runBlocking {
        val byId = f3("0")
        listOf(g3_2("0"), g3_2("1"), byId).forEach { queue.channel.trySend(it) }
        val loop = loop()
        byId.completion.await()
        // After the id request for "0" completes, both cameras were opened in order but only "1"
        // is still active.
        assertEquals(listOf("0", "1") to setOf("1"), cams.keys.toList() to dm.active.keys)
        loop.cancelAndJoin()
        // Cancelling the loop also closes the queue's channel for sends.
        assertTrue(queue.channel.isClosedForSend)
    }

    @Test
    fun featureQueryTrueOnlyForStatus1() {
        val pipe = u.x_2()
        fun query(size: Size): Any? = runBlocking(block = fn(Q(a0.i_2(pipe),
            r.i_2(r.i_2.Config(listOf(u.z_2(listOf(u.w0_2(size, JPEG, null)))), null)), null, 4)))
        pipe.a.w.set(z.a_2(null))
        // With the pipe holding z.a_2(null), the query (Q kind 4) yields null.
        assertNull(query(Size(4, 3)))
        pipe.a.w.set(z.a_2(v.y_2 { if (it == JPEG) arrayOf(Size(4, 3)) else null }))
        // Once the lambda lists 4x3 for JPEG, the query gives true for that size and false for
        // 8x6.
        assertEquals(listOf(true, false), listOf(query(Size(4, 3)), query(Size(8, 6))))
    }

    @Test
    fun propagatesOutcome() = runBlocking {
        // The Q body awaits the block's Deferred and copies its outcome, value or exception, into
        // the CompletableDeferred that propagate returns.
        suspend fun propagate(d: Deferred<Any?>) = CompletableDeferred<Any?>().also {
            val block: suspend () -> Deferred<Any?> = { yield(); d }
            launch(block = fn(Q(fn<Function1<Any?, Any?>>(block), it, null))).join()
        }
        assertEquals(7, propagate(async<Any?> { yield(); 7 }).await())
        val e = IllegalStateException()
        // assertSame shows that the exception instance itself is passed on, not a wrapper.
        assertSame(e, propagate(CompletableDeferred<Any?>().apply { completeExceptionally(e) }).getCompletionExceptionOrNull())
    }

    @Test
    fun availabilityCallbacks() = runBlocking {
        add("0")
        val b10 = collect(callbackFlow<Any?>(fn(Q(holder, null, 10))), "1")
        val b11 = collect(v.n0_2(threads, manager, StateFlowImpl(null), StateFlowImpl(null)).events, "2")
        // Kind 10 and the n0_2 events each report just the camera added after registration: "1"
        // and "2".
        assertEquals(listOf("1", "2"), (b10 + b11).map { (it as z.i_2).cameraId })
        val b12 = collect(callbackFlow<Any?>(fn(Q(u0_2(provider, threads), null, 12))), "3", 2)
        // The shadow manager keeps cameras from earlier collects, so kind 12 first reports all
        // three present ids and then the list with "3" appended.
        assertEquals(listOf(listOf("0", "1", "2"), listOf("0", "1", "2", "3")), b12)
    }

    @Test
    fun deviceManagerHandlesEachRequest() = runBlocking {
        val handle = fn<suspend (Any?) -> Any?>(Q(dm, null, 13))
        listOf("a", "b", "c", "c").forEach { handle(g3_2(it)) }
        // The repeated "c" creates no second Job, so cams holds one entry per distinct id.
        assertEquals(listOf("a", "b", "c"), cams.keys.toList())
        val byId = f3("b")
        listOf(d3_2(cams.getValue("a")), byId).forEach { handle(it) }
        // The request carrying a's Job and the id request for "b" leave only "c" active.
        assertEquals(setOf("c"), dm.active.keys)
        val all = e3_2()
        handle(all)
        // e3_2 cancels every remaining Job and completes, and the earlier id request is complete
        // by then too.
        assertTrue(byId.completion.isCompleted && all.completion.isCompleted && cams.values.all { it.isCancelled })
    }

    @Test
    fun cameraStatesReachVirtualCamera() = runBlocking {
        val virtual = q3_2()
        val device = v.d_2()
        launch(block = fn(Q(flowOf(CameraStateOpen(device)), virtual, null, 14))).join()
        assertSame(virtual.g, (virtual.events.first() as CameraStateOpen).cameraDevice)
        // Kind 14 feeds the open state to virtual: its first event carries virtual.g, whose device
        // is the one emitted.
        assertSame(device, virtual.g!!.device)
    }
}
