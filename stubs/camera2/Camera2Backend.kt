// Stands in for camera-pipe's Camera2Backend: its scopes, the active cameras under its lock, and the device closer that shutdownAsync (CameraSuspendLambda variant 10) drives.
package camera2

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import processing.PruningProcessingQueue

class Camera2Backend(
    /** Scope of the camera graphs; the backends shutdown cancels it first. */
    val graphThreads: GraphThreads,
    /** Scope that runs the shutdown itself. */
    val backendThreads: BackendThreads,
    /** The cameras currently open; the owner changes it only while holding [lock]. */
    private val cameras: Set<ClosableCamera>,
    /** The device closer with its request queue. */
    val closer: Closer,
) {
    /** Guards [activeCameras]. */
    val lock: Any = Any()

    /** A snapshot of the open cameras, so it can be iterated outside the lock. */
    val activeCameras: Set<ClosableCamera>
        get() = synchronized(lock) { cameras.toSet() }

    class GraphThreads(val scope: CoroutineScope)

    class BackendThreads(val backgroundScope: CoroutineScope)

    /** The device manager side: [owner]'s session signals closure; [requests] takes the CloseAllRequest. */
    class Closer(val owner: Owner, val requests: PruningProcessingQueue)

    class Owner(val session: Session)

    /** [closedSignal] completes once the backend is closed. */
    class Session(val closedSignal: CompletableDeferred<Unit> = CompletableDeferred())
}
