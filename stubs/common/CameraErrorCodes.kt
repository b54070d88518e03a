// Stands in for camera-pipe's CameraError.from(throwable): maps an open failure to an error code, 0 when nothing should be reported.
package common

import android.hardware.camera2.CameraAccessException
import kotlin.coroutines.cancellation.CancellationException

object CameraErrorCodes {
    private const val ERROR_CAMERA_IN_USE = 1
    private const val ERROR_CAMERA_LIMIT_EXCEEDED = 2
    private const val ERROR_CAMERA_DISABLED = 3
    private const val ERROR_CAMERA_DEVICE = 4
    private const val ERROR_CAMERA_DISCONNECTED = 5
    private const val ERROR_SECURITY_EXCEPTION = 6
    private const val ERROR_ILLEGAL_ARGUMENT_EXCEPTION = 7
    private const val ERROR_UNDETERMINED = 8

    /** Cancellation is not a camera error and gives 0. */
    @JvmStatic
    fun fromException(e: Throwable): Int = when (e) {
        is CancellationException -> 0
        is CameraAccessException -> when (e.reason) {
            CameraAccessException.CAMERA_IN_USE -> ERROR_CAMERA_IN_USE
            CameraAccessException.MAX_CAMERAS_IN_USE -> ERROR_CAMERA_LIMIT_EXCEEDED
            CameraAccessException.CAMERA_DISABLED -> ERROR_CAMERA_DISABLED
            CameraAccessException.CAMERA_DISCONNECTED -> ERROR_CAMERA_DISCONNECTED
            else -> ERROR_CAMERA_DEVICE
        }
        is SecurityException -> ERROR_SECURITY_EXCEPTION
        is IllegalArgumentException -> ERROR_ILLEGAL_ARGUMENT_EXCEPTION
        else -> ERROR_UNDETERMINED
    }
}
