// Stands in for camera-pipe's active camera as Camera2Backend#shutdownAsync sees it: awaitClosed waits for its closure, with a timeout.
package camera2

import coroutines.callSuspending
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull

class ClosableCamera(
    private val cameraId: String,
    /** Completes when the camera has closed; a cancelled job means the close failed. */
    private val closed: Job,
    private val timeoutMillis: Long = 10_000L,
) {
    /** True once the camera closed normally; false on timeout or failure. Called with an explicit continuation. */
    fun awaitClosed(cont: Continuation<Any?>): Any? =
        callSuspending(cont) {
            withTimeoutOrNull(timeoutMillis) { closed.join() } != null && !closed.isCancelled
        }

    override fun toString(): String = "ClosableCamera($cameraId)"
}
