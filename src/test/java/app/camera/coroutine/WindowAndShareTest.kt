/*
 * Covers two features under Robolectric. The first forwards window layout changes from
 * WindowBackend to a consumer while a query coroutine collects them. The second is the share
 * coroutine, variant 14, which turns a map into a send intent and reports failures through a
 * status flag and the log. share launches that variant, joins it and returns the job and status,
 * so tests check the outcome after it has finished.
 */
package app.camera.coroutine

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Rect
import camera.query.CameraQueryContinuation
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import presence.ShareCallbacks
import sharing.ShareController
import status.StatusFlag
import windowbackend.WindowBackend
import windowbackend.WindowLayoutInfo
import windowinfo.WindowInfoSource
import wrappers.ErrorReporter
import wrappers.MultiRef

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class WindowAndShareTest {
    private fun activity() = Robolectric.buildActivity(Activity::class.java).create().get()

    /**
     * Reads the backend's private registrations list by reflection to count active listeners.
     */
    private fun listeners(backend: WindowBackend) =
        (WindowBackend::class.java.getDeclaredField("registrations").apply { isAccessible = true }.get(backend) as List<*>).size

    private suspend fun CoroutineScope.share(context: Context, map: Map<String, Any?>, dispatcher: CoroutineDispatcher = Dispatchers.Default): Pair<Job, StatusFlag> {
        // The status starts as "ready" with its flag unset. A failure is expected to set the flag
        // and clear the value.
        val status = StatusFlag("ready")
        val callbacks = ShareCallbacks(ErrorReporter("share"), MultiRef(status))
        val job = launch(block = CameraSuspendLambda(ShareController(context, dispatcher), callbacks, map, null, 14) as suspend CoroutineScope.() -> Unit)
        job.join()
        return job to status
    }

    /**
     * Makes formatting of a map value fail, because toString throws the given throwable; tests use
     * this to make building the intent text fail.
     */
    private class Throws(val e: Throwable) {
        override fun toString(): String = throw e
    }

    @Test
    fun windowLayoutReachesConsumerUntilCollectionStops() = runBlocking {
        val activity = activity()
        val backend = WindowBackend()
        val seen = Channel<Any?>(Channel.UNLIMITED)
        val flow = WindowInfoSource(backend).windowLayoutInfo(activity)
        val job = launch(block = CameraQueryContinuation(flow, l1.a_2 { seen.trySend(it) }, null, 3) as suspend CoroutineScope.() -> Unit)
        // Collection starts with an empty layout, and exactly one registration exists while it
        // runs.
        assertEquals(WindowLayoutInfo(emptyList()), seen.receive())
        assertEquals(1, listeners(backend))
        val fold = WindowLayoutInfo(listOf(Rect(0, 40, 100, 60)))
        backend.onLayoutChanged(activity, fold)
        assertEquals(fold, seen.receive())
        job.cancelAndJoin()
        // Cancelling the collecting job must remove the registration again.
        assertEquals(0, listeners(backend))
    }

    @Test
    fun shareStartsIntentBuiltOnControllerDispatcher() = runBlocking {
        val activity = activity()
        val dispatches = AtomicInteger()
        val pool = Executors.newSingleThreadExecutor()
        // Counts each dispatch and runs it on the single-thread pool, so a positive count shows
        // that work went through the controller's dispatcher.
        val dispatcher = object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) {
                dispatches.incrementAndGet()
                pool.execute(block)
            }
        }
        val (_, status) = share(activity, mapOf(Intent.EXTRA_SUBJECT to "Photo", "uri" to "content://p/1"), dispatcher)
        pool.shutdown()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, started.action)
        assertEquals("Photo", started.getStringExtra(Intent.EXTRA_SUBJECT))
        // The text lists each entry as "key: value", one per line, in map order. The subject entry
        // also becomes the subject extra.
        assertEquals("${Intent.EXTRA_SUBJECT}: Photo\nuri: content://p/1", started.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(dispatches.get() > 0)
        // A successful share leaves the flag unset.
        assertFalse(status.flag.get())
    }

    @Test
    fun shareFailuresAreReportedAndCancellationPassedOn() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val refusing = object : ContextWrapper(app) {
            // Refuses every start, so the failure path runs with ActivityNotFoundException.
            override fun startActivity(intent: Intent) = throw ActivityNotFoundException("no sharer")
        }
        // Both a refused start and a throwing toString must set the flag and clear the value.
        for (status in listOf(share(refusing, mapOf("a" to "b")).second, share(app, mapOf("a" to Throws(IllegalStateException("bad map")))).second)) {
            assertTrue(status.flag.get())
            assertEquals(null, status.value)
        }
        // CancellationException is not treated as a failure. The job ends cancelled, the status
        // stays "ready" with its flag unset, and nothing is logged.
        val (job, status) = share(app, mapOf("a" to Throws(CancellationException("stop"))))
        assertTrue(job.isCancelled)
        assertFalse(status.flag.get())
        assertEquals("ready", status.value)
        // Only the two failures are logged under the "share" tag, each as "Share failed: "
        // followed by the message.
        assertEquals(listOf("Share failed: no sharer", "Share failed: bad map"), ShadowLog.getLogsForTag("share").map { it.msg })
    }
}
