/*
 * Runs SwitchingCoroutine kinds 1 to 8 and 11 to 13 under Robolectric against small camera,
 * surface, pipeline and backend objects. Each test checks both the end state and what stays
 * pending while a dependency is incomplete. go starts each kind with async in UNDISPATCHED mode,
 * so the body runs to its first suspension before the test continues. Checks of isActive or
 * isCompleted right after go therefore show whether that kind had to wait.
 */
package app.camera.coroutine

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import android.os.*
import android.view.Surface
import app.coroutine.*
import backends.CameraBackends
import camera.*
import camera.query.CameraQueryContinuation
import camera2.*
import camera2.Camera2Backend.*
import integration.*
import java.util.concurrent.*
import kotlinx.coroutines.*
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.channels.*
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import nodes.SurfaceNodes
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.util.ReflectionHelpers
import pipeline.*
import power.*
import processing.*
import surfaces.*

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class SwitchingCoroutineTest {
    private fun CoroutineScope.go(target: Any?, kind: Int) =
        async(start = UNDISPATCHED, block = SwitchingCoroutine(target, null, kind) as suspend CoroutineScope.() -> Any?)

    private fun manager() = UseCaseSurfaceManager(UseCaseSurfaceManager.SurfaceTracker(mutableListOf()))

    // Wraps resource in a holder and gives the camera lazy access to manager.
    private fun camera(resource: Any, manager: UseCaseSurfaceManager) = UseCaseCamera(UseCaseCamera.ResourceHolder(resource), lazy { manager })

    @Test
    fun kind1ClosesOnce() = runBlocking {
        var closes = 0
        val manager = manager().apply { setupJob = Job(); activeSession = "session" }
        // The two-argument constructor is launched twice with the same camera.
        val close = SwitchingCoroutine(null, camera(AutoCloseable { closes++ }, manager)) as suspend CoroutineScope.() -> Unit
        // The first close cancels the setup job, completes the stopping signal and clears the
        // active session.
        launch(block = close).join()
        val stop = manager.stopping
        assertTrue(manager.setupJob!!.isCancelled && stop!!.isCompleted && manager.activeSession == null)
        manager.activeSession = "next"
        // A second close must do nothing. The resource has still been closed only once, stopping
        // is the same object, and the newly set session survives.
        launch(block = close).join()
        assertTrue(closes == 1 && stop === manager.stopping && manager.activeSession == "next")
        val pool = Executors.newSingleThreadExecutor()
        val stopping = manager().apply { stopping = CompletableDeferred() }
        // With an executor as the resource, the pool is already terminated right after start. The
        // job, however, keeps waiting for the manager's pending stopping deferred.
        val job = go(camera(pool, stopping), 1)
        assertTrue(pool.isTerminated && job.isActive)
        stopping.stopping!!.complete(Unit)
        job.join()
    }

    @Test
    fun kind2SurfacesInOrder() = runBlocking {
        val surface = Surface(SurfaceTexture(0))
        val (first, failing) = List(2) { CompletableFuture<Surface>() }
        val result = go(listOf(first, failing).map(::DeferrableSurface), 2)
        // The second future fails first, yet the result stays active. Surfaces are awaited in list
        // order, so the first must complete before anything is returned.
        failing.completeExceptionally(IllegalStateException())
        yield()
        assertTrue(result.isActive)
        first.complete(surface)
        // The failed surface turns into null at its position.
        assertEquals(listOf(surface, null), result.await())
    }

    @Test
    fun kind3SignalsOnClosing() = runBlocking {
        val states = MutableStateFlow<CameraState>(CameraStateUnopened.INSTANCE)
        val done = StateWaiter.DoneSignal()
        val job = go(StateWaiter(StateWaiter.Source(states), done), 3)
        states.value = CameraStateOpen("device")
        yield()
        // The open state alone does not signal. The move to closing completes the done signal and
        // ends the job.
        assertFalse(done.done.isCompleted)
        states.value = CameraStateClosing(null)
        job.join()
        assertTrue(done.done.isCompleted)
    }

    @Test
    fun kind4RoutesEvents() = runBlocking {
        val cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        val availability = StateFlowImpl(null)
        val priorities = SharedFlowImpl(1, 1, BufferOverflow.DROP_OLDEST)
        val monitor = v.n0_2(x.m_2(Handler(Looper.getMainLooper()), Runnable::run), cameras, availability, priorities)
        // Robolectric's camera manager shadow keeps registered availability callbacks in this
        // static set. The loop below yields until the monitor has registered its single callback.
        val callbacks = ReflectionHelpers.getStaticField<Set<CameraManager.AvailabilityCallback>>(ShadowCameraManager::class.java, "registeredCallbacks")
        val job = go(monitor, 4)
        while (callbacks.isEmpty()) yield()
        val callback = callbacks.single()
        // Availability changes land in the availability flow together with the camera id, and the
        // first non-null value must come from this available call.
        callback.onCameraAvailable("0")
        assertEquals("0", (availability.first { it != null } as z.i_2).cameraId)
        callback.onCameraUnavailable("0")
        assertEquals("0", (availability.first { it is z.k_2 } as z.k_2).cameraId)
        // The priorities flow stays empty until the priority callback, which must put a single
        // Unit into it.
        assertTrue(priorities.replayCache.isEmpty())
        callback.onCameraAccessPrioritiesChanged()
        while (priorities.replayCache.isEmpty()) yield()
        assertEquals(listOf(Unit), priorities.replayCache)
        // The monitor keeps running until cancelled, so it is stopped here or runBlocking would
        // wait for it.
        job.cancel()
    }

    @Test
    fun kind5CloseThenDelay() = runBlocking {
        val closeJob = Job()
        val job = go(CameraSession(closeJob), 5)
        yield()
        // Timing starts at the close. The job must not end until at least 2 s later, so it delays
        // after the close signal.
        val closedAt = System.nanoTime()
        closeJob.complete()
        job.join()
        assertTrue(System.nanoTime() - closedAt >= 2_000_000_000L)
    }

    @Test
    fun kind6MapsOpenState() = runBlocking {
        var releases = 0
        val states = MutableStateFlow<CameraState>(CameraStateUnopened.INSTANCE)
        val ready = CameraOpener(states) { releases++ }
        val opened = go(ready, 6)
        states.value = CameraStateOpen("device")
        // Reaching the open state yields a result that holds the same opener.
        assertSame(ready, (opened.await() as CameraOpenResult).opener)
        for (state in listOf(CameraStateClosing("cause"), CameraStateClosed("cause"))) {
            // Closing and closed states give an error result that carries the state's cause.
            val result = go(CameraOpener(MutableStateFlow<CameraState>(state)) { releases++ }, 6).await()
            assertEquals("cause", (result as CameraOpenResult).error)
        }
        // Setting state to 1 makes invokeSuspend treat its argument as the value the wait
        // returned. An unopened state passed this way therefore reaches the unexpected-state
        // error.
        val resumed = SwitchingCoroutine(CameraOpener(states) { releases++ }, null, 6).apply { state = 1 }
        val e = assertThrows(IllegalStateException::class.java) { resumed.invokeSuspend(CameraStateUnopened.INSTANCE) }
        // Three releases happened across the four openers, and the error message includes
        // CameraStateUnopened.
        assertEquals("Unexpected CameraState: CameraStateUnopened" to 3, e.message to releases)
    }

    @Test
    fun kind7RunsPipeline() = runBlocking {
        val gate = CompletableDeferred<Unit>()
        // The job stays active while the pipeline block waits on gate.
        val job = go(PipelineRunner { gate.await() }, 7)
        assertTrue(job.isActive)
        gate.complete(Unit)
        job.join()
    }

    @Test
    fun kind8ProcessesInOrder() = runBlocking {
        val processed = Channel<Any?>(Channel.UNLIMITED)
        val queue = PruningProcessingQueue(CameraQueryContinuation(FlowCollector<Any?> { processed.send(it) }, null, 2))
        // Items queued before the job starts must be processed first and in order.
        listOf("a", "b").forEach(queue.channel::trySend)
        val job = go(queue, 8)
        assertEquals(listOf("a", "b"), listOf(processed.receive(), processed.receive()))
        queue.channel.trySend("c")
        assertEquals("c", processed.receive())
        job.cancelAndJoin()
        // Cancelling the job must close the queue's channel for further sends.
        assertTrue(queue.channel.isClosedForSend)
    }

    @Test
    fun kind11ReleasesIdleOnce() = runBlocking {
        var releases = 0
        // idle has a pending job and no uses, while busy has one use.
        val idle = IdleReleaser(AcquireWakeLockRunnable { releases++ }).apply { pendingJob = Job() }
        val busy = IdleReleaser(AcquireWakeLockRunnable { releases += 10 }).apply { useCount = 1 }
        val start = System.nanoTime()
        // idle is run twice and busy once. The elapsed time shows a delay of at least 1 s before
        // releasing. idle must be released exactly once with its pending job cleared, and busy
        // must not be released.
        listOf(idle, idle, busy).map { go(it, 11) }.joinAll()
        assertTrue(System.nanoTime() - start >= 1_000_000_000L)
        assertTrue(releases == 1 && idle.released && idle.pendingJob == null && !busy.released)
    }

    @Test
    fun kind12ReleasesInOrder() = runBlocking {
        val order = mutableListOf<String>()
        val (p, s) = listOf("p", "s").map { SurfaceNodes.Node { order += it } }
        // Each node set releases the nodes it has, in order: p then s, then s alone, then p alone.
        // Null nodes are skipped.
        for (nodes in listOf(SurfaceNodes(p, s), SurfaceNodes(null, s), SurfaceNodes(p, null))) go(nodes, 12).join()
        assertEquals(listOf("p", "s", "s", "p"), order)
    }

    @Test
    fun kind13ShutsDownBackends() = runBlocking {
        // With no backends, the shutdown finishes within the undispatched start.
        assertTrue(go(CameraBackends(emptyMap()), 13).isCompleted)
        val (graph, closed) = List(2) { Job() }
        // The request queue is released before the backend is built.
        val requests = PruningProcessingQueue(null).also { PruningProcessingQueue.release(it, null) }
        val cameras = setOf(ClosableCamera("0", closed))
        val backend = Camera2Backend(GraphThreads(CoroutineScope(graph)), BackendThreads(this), cameras, Closer(Owner(Session()), requests))
        val shutdown = go(CameraBackends(mapOf("0" to backend)), 13)
        yield()
        // Shutdown cancels the graph scope at once but waits for the camera's closed job.
        assertTrue(graph.isCancelled && shutdown.isActive)
        closed.complete()
        shutdown.join()
        // After the camera is closed, the shutdown must also complete the session's closed signal.
        assertTrue(backend.closer.owner.session.closedSignal.isCompleted)
    }
}
