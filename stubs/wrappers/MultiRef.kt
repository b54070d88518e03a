// Stands in for an R8-merged holder: as camera-pipe's camera opener its payload is the CameraManager, as the share target it holds the StatusFlag.
package wrappers

import android.annotation.SuppressLint
import android.hardware.camera2.CameraManager
import android.os.Handler
import camera2.CameraStateCallback

class MultiRef(
    val payload: Any?,
    /** The handler camera callbacks run on; null uses the calling thread's looper. */
    private val handler: Handler? = null,
) {
    /** Starts opening the camera; throws at once when the system refuses (SecurityException, CameraAccessException ...). */
    @SuppressLint("MissingPermission")
    fun openCamera(cameraId: String, callback: CameraStateCallback) {
        (payload as CameraManager).openCamera(cameraId, callback, handler)
    }
}
