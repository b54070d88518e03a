// Stands in for camera-pipe's handle of a camera being opened: its state flow, released unless the camera opens.
package camera

import camera.CameraState
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.StateFlow

class CameraOpener(
    /** The camera's states, starting with the unopened state. */
    @JvmField val cameraStateFlow: StateFlow<CameraState>,
    private val onRelease: Runnable,
) {
    private val released = AtomicBoolean(false)

    /** Drops the handle: runs the release action once, later calls do nothing. */
    fun release() {
        if (released.compareAndSet(false, true)) {
            onRelease.run()
        }
    }
}
