package app.camera.coroutine

import app.coroutine.Service
import app.coroutine.TaskRunner
import app.coroutine.l1_2
import app.coroutine.m1_2
import app.coroutine.n1_2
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
            is n1_2 -> session.cameraDevice = value.a
            is m1_2 -> session.shutdown()
            is l1_2 -> {
                session.shutdown()
                owner.onStateClosed(value)
            }
            else -> {}
        }
    }
}
