package app.camera.coroutine

import app.coroutine.Service
import app.coroutine.TaskRunner
import camera.CameraStateClosed
import camera.CameraStateClosing
import camera.CameraStateOpen
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Collector of a camera's states for the service. Kind 4 binds the session in [ref] to the
 * camera: an open state hands it the device, closing shuts it down, closed also tells [owner].
 */
class ServiceLambda(
    private val kind: Int,
    private val ref: Ref.ObjectRef<Any?>,
    private val owner: Service,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        check(kind == 4) { "ServiceLambda kind $kind" }
        val session = ref.element as TaskRunner
        when (value) {
            is CameraStateOpen -> session.cameraDevice = value.cameraDevice
            is CameraStateClosing -> session.shutdown()
            is CameraStateClosed -> {
                session.shutdown()
                owner.onStateClosed(value)
            }
            else -> {}
        }
    }
}
