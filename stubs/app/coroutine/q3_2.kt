// Stands in for camera-pipe's VirtualCameraState: the virtual camera whose states (CameraState) are published through b and collected from events.
package app.coroutine

import camera.CameraState
import camera.CameraStateUnopened
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class q3_2 : SubscribeTask {
    /** Lock for [g] and the state published with it. */
    @JvmField
    val e = Any()

    /** The device wrapper of the current open state, or null. */
    @JvmField
    var g: o3_2? = null

    private val states = MutableStateFlow<CameraState>(CameraStateUnopened.INSTANCE)

    override val events: Flow<Any?> = states

    /** Publishes [state]; an equal state in a row is published once. */
    fun b(state: CameraState) {
        states.value = state
    }
}
