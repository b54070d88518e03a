// Stands in for camera-pipe-integration's UseCaseSurfaceManager: the surfaces of a session and the stop that waits for them.
package integration

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

class UseCaseSurfaceManager(
    /** The surfaces in use by the current session setup. */
    @JvmField val surfaceTracker: SurfaceTracker,
) {
    /** Guards every field below; a JVM monitor, so it is re-entrant. */
    @JvmField
    val lock = Any()

    /** Set once a stop is requested; it completes when the stop is done. */
    @JvmField
    var stopping: CompletableDeferred<Unit>? = null

    /** The session setup in progress, or null. */
    @JvmField
    var setupJob: Job? = null

    @JvmField
    var activeSession: Any? = null

    /**
     * The stop itself. Setup is cancelled, the tracked surfaces are dropped and the session is
     * cleared before this call, so nothing is left to wait for: the stop completes here.
     */
    fun onStopRequested() {
        synchronized(lock) {
            stopping?.complete(Unit)
        }
    }

    class SurfaceTracker(private val surfaces: MutableCollection<Any?>) {
        /** Forgets every tracked surface. */
        fun reset() {
            synchronized(surfaces) { surfaces.clear() }
        }
    }
}
