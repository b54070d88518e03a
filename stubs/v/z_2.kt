// Stands in for camera-pipe's availability callback that forwards CameraManager's status changes into a callback flow.
package v

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.channels.ProducerScope

class z_2(private val scope: ProducerScope<Any?>) : CameraManager.AvailabilityCallback() {
    override fun onCameraAvailable(cameraId: String) {
        scope.trySend(z.i_2(cameraId))
    }

    override fun onCameraUnavailable(cameraId: String) {
        scope.trySend(z.k_2(cameraId))
    }

    override fun onCameraAccessPrioritiesChanged() {
        scope.trySend(z.j_2.a)
    }
}
