// Stands in for camera-pipe's two AvailabilityCallbacks (R8-merged): the status monitor's (scope, monitor) and the device cache's (registry, scope).
package app.coroutine

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.channels.ProducerScope

class m0_2 private constructor(
    private val scope: ProducerScope<Any?>,
    private val registry: u0_2?,
) : CameraManager.AvailabilityCallback() {
    /** The monitor form: sends each availability change and priorities change as a status (z.m_2). */
    constructor(scope: ProducerScope<Any?>, monitor: n0_2) : this(scope, null)

    /** The device cache form: re-reads the camera ids on each availability change and sends them. */
    constructor(registry: u0_2, scope: ProducerScope<Any?>) : this(scope, registry)

    override fun onCameraAvailable(cameraId: String) {
        changed(z.i_2(cameraId))
    }

    override fun onCameraUnavailable(cameraId: String) {
        changed(z.k_2(cameraId))
    }

    override fun onCameraAccessPrioritiesChanged() {
        if (registry == null) {
            scope.trySend(z.j_2.a)
        }
    }

    private fun changed(status: z.m_2) {
        val cache = registry
        if (cache == null) {
            scope.trySend(status)
        } else {
            cache.d()?.let { u0_2.e(scope, it) }
        }
    }
}
