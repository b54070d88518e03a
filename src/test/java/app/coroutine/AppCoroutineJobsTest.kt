/*
 * Exercises the app's coroutine tasks: delayed finalizing, timed blocks on an execution scope,
 * signal waiting on a session and starting a runner. Also covers the three SuspendAction variants,
 * which forward status or bind a session runner to camera states. Each test builds its small
 * collaborators, starts the task in runBlocking and checks the result. It also checks what the
 * task must not do after cancellation, timeout or close.
 */
package app.coroutine

import app.exec.ExecutionScope
import app.session.Session
import camera.CameraStateClosed
import camera.CameraStateClosing
import camera.CameraStateOpen
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class AppCoroutineJobsTest {
    /**
     * Wraps a SuspendAction variant as a CoroutineScope block, so it can be launched or called
     * directly with the test scope.
     */
    private fun action(service: Service, n: Int) = SuspendAction(service, null, n) as suspend CoroutineScope.() -> Any?

    private class Events(override val events: kotlinx.coroutines.flow.Flow<Any?>) : SubscribeTask

    @Test
    fun finalizeTaskFinishesRunnerAfterDelayUnlessCancelled() = runBlocking {
        val finished = CompletableDeferred<Unit>()
        val runner = TaskRunner(this, {}, { finished.complete(Unit) })
        val start = System.nanoTime()
        // FinalizeTask(30, runner) must wait at least 30 ms, that is 30,000,000 ns, before
        // finishing the runner.
        launch { FinalizeTask(30, runner).invoke(this) }
        finished.await()
        assertTrue(System.nanoTime() - start >= 30_000_000)

        var late = false
        val other = TaskRunner(this, {}, { late = true })
        // UNDISPATCHED puts the task into its long wait before cancel runs. The cancel therefore
        // lands during the wait, and the finish callback must never run.
        val job = launch(start = UNDISPATCHED) { FinalizeTask(60_000, other).invoke(this) }
        job.cancel()
        job.join()
        assertFalse(late)
    }

    @Test
    fun timeoutTaskRunsBlockOnDispatcherOrGivesNull() = runBlocking {
        val pool = Executors.newSingleThreadExecutor { Thread(it, "exec-thread") }
        val scope = CoroutineScope(Job())
        val exec = ExecutionScope(scope, pool.asCoroutineDispatcher())
        try {
            // The block runs on the execution scope's dispatcher, as the pool thread's name shows,
            // and its value is returned.
            assertEquals("exec-thread", TimeoutTask(exec, { Thread.currentThread().name }, 10_000).invoke(this))
            // A block that never returns hits the 50 ms limit and gives null instead of throwing.
            assertNull(TimeoutTask(exec, { awaitCancellation() }, 50).invoke(this))
        } finally {
            // Cancelling the scope and shutting down the pool release the pool thread even when an
            // assertion fails.
            scope.cancel()
            pool.shutdown()
        }
    }

    @Test
    fun signalWaiterReportsChangeTimeoutAndStopsAfterClose() = runBlocking {
        // Unconfined lets changeState reach waiting coroutines at once, without an extra dispatch.
        val session = Session(ExecutionScope(this, Dispatchers.Unconfined), Job())
        val waiter = SignalWaiter(session, "cam")
        // With no state change, the wait ends after 50 ms with false.
        assertFalse(waiter.awaitSignal(50))
        val signalled = async(start = UNDISPATCHED) { waiter.awaitSignal(60_000) }
        // A change for "cam" during the wait must end it with true.
        session.changeState("cam")
        assertTrue(signalled.await())

        val closed = SignalWaiter(session, "cam")
        // After close, a later change is ignored, and the wait ends on its timeout with false.
        closed.close()
        val after = async(start = UNDISPATCHED) { closed.awaitSignal(100) }
        session.changeState("cam")
        assertFalse(after.await())
    }

    @Test
    fun startTaskStartsRunner() = runBlocking {
        val created = mutableListOf<Any>()
        val runner = TaskRunner(this, { created += it })
        runner.cameraDevice = "dev"
        StartTask(runner).run(this)
        // run passes the runner's cameraDevice to the create callback.
        assertEquals(listOf<Any>("dev"), created)
    }

    @Test
    fun suspendActions0And1ForwardEachStatusAndKeepCollecting() = runBlocking {
        val state = MutableStateFlow<Any?>("a")
        val store = MutableSharedFlow<Any?>()
        val seen = Channel<Any?>(Channel.UNLIMITED)
        val service = Service(StatusFlows(StateHolder(state), StoreHolder(store))) { seen.trySend(it) }
        val jobs = listOf(launch { action(service, 0)() }, launch { action(service, 1)() })
        assertEquals("a", seen.receive())
        state.value = "b"
        assertEquals("b", seen.receive())
        // The shared flow has no replay, so an emit before action 1 subscribes would be lost; this
        // line waits for a subscriber first.
        store.subscriptionCount.first { it > 0 }
        store.emit(Unit)
        // Action 0 forwards each new state value. Action 1 forwards the current state, "b", each
        // time the store emits.
        assertEquals("b", seen.receive())
        yield()
        // Neither action ends after forwarding.
        assertTrue(jobs.all { it.isActive })
        jobs.forEach { it.cancel() }
    }

    @Test
    fun suspendAction2BindsSessionToCameraStates() = runBlocking {
        val created = CompletableDeferred<Any>()
        val finalized = CompletableDeferred<Unit>()
        val states = Channel<Any?>()
        val service = Service(StatusFlows(StateHolder(MutableStateFlow(null)), StoreHolder(MutableSharedFlow())))
        service.subscribeTask = Events(states.consumeAsFlow())
        service.session = TaskRunner(this, { created.complete(it) }, { finalized.complete(Unit) })
        val run = async { action(service, 2)() }
        // An open state must create the session with the device, and closing must finalize it.
        states.send(CameraStateOpen("dev"))
        assertEquals("dev", created.await())
        states.send(CameraStateClosing(null))
        finalized.await()
        states.close()
        // When the event flow ends, the action returns Unit.
        assertEquals(Unit, run.await())

        val closedFinal = CompletableDeferred<Unit>()
        service.subscribeTask = Events(flowOf(CameraStateClosed(null)))
        service.session = TaskRunner(this, {}, { closedFinal.complete(Unit) })
        // A closed state must finalize the runner and clear the session.
        assertEquals(Unit, action(service, 2)(this))
        assertTrue(closedFinal.isCompleted)
        assertNull(service.session)

        service.subscribeTask = Events(flow { awaitCancellation() })
        // The session is now null. The action must return without waiting on the never-ending
        // flow, and the 10 s timeout guards that.
        assertEquals(Unit, withTimeout(10_000) { action(service, 2)(this) })
    }
}
