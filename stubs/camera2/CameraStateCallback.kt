// Stands in for camera-pipe's camera state listener: a CameraDevice.StateCallback that also receives camera-pipe error events.
package camera2

import android.hardware.camera2.CameraDevice

abstract class CameraStateCallback : CameraDevice.StateCallback() {
    /** Called with the new state (null when there is none) and the error event. */
    abstract fun onStateChange(state: Any?, event: CameraErrorEvent)
}
