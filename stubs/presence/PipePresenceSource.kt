// Stands in for CameraX camera-pipe's PipeCameraPresenceSource: the monitoring flag, publishing a camera set and a fresh system query.
package presence

import android.hardware.camera2.CameraManager
import futures.QueryFuture
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class PipePresenceSource(
    private val cameraManager: CameraManager,
    /** Runs the system query off the caller's thread. */
    private val executor: Executor,
    /** Receives each published camera set, or the failure of a query. */
    private val publish: (cameras: List<*>, error: Throwable?) -> Unit,
) {
    /** True while the source is monitoring; camera sets are ignored otherwise. */
    val monitoring = AtomicBoolean(false)

    /** Publishes a new camera set (with the failure that came with it, if any). */
    fun updateCameras(cameras: List<*>, error: Throwable?) {
        publish(cameras, error)
    }

    /** Queries the system camera ids, publishes them and completes the returned future with them. */
    fun queryFresh(): QueryFuture {
        val future = QueryFuture()
        executor.execute {
            try {
                val ids = cameraManager.cameraIdList.toList()
                updateCameras(ids, null)
                future.complete(ids)
            } catch (e: Exception) {
                updateCameras(emptyList<String>(), e)
                future.completeExceptionally(e)
            }
        }
        return future
    }
}
