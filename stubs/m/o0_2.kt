// Stands in for camera-pipe's R8-merged `() -> Unit` awaitClose blocks that unregister a CameraManager availability callback.
package m

import android.hardware.camera2.CameraManager

class o0_2(private val kind: Int, private val target: Any?, private val callback: Any?) : () -> Unit {
    override fun invoke() {
        val availabilityCallback = callback as CameraManager.AvailabilityCallback
        when (kind) {
            2, 4 -> (target as CameraManager).unregisterAvailabilityCallback(availabilityCallback)
            3 -> (target as app.coroutine.n0_2).X.unregisterAvailabilityCallback(availabilityCallback)
            else -> throw AssertionError(kind)
        }
    }
}
