// Stands in for camera-pipe's R8-merged flow collector with a kind and two captures; kind 3 forwards one camera's status events to its listener.
package app.camera.coroutine

import camera2.CameraStatusListener

class TaggedCollector(
    private val kind: Int,
    private val cameraId: String,
    private val listener: CameraStatusListener,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Availability events of other cameras are ignored; priority changes concern every camera.
            3 -> when (value) {
                is z.i_2 -> if (value.cameraId == cameraId) listener.onCameraStatus(value)
                is z.k_2 -> if (value.cameraId == cameraId) listener.onCameraStatus(value)
                is z.j_2 -> listener.onCameraStatus(value)
            }
            else -> throw AssertionError(kind)
        }
    }
}
