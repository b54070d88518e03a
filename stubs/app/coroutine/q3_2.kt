// Stands in for camera-pipe's VirtualCameraState: the virtual camera whose states (k1_2) are published through b and collected from events.
package app.coroutine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class q3_2 : SubscribeTask {
    /** Lock for [g] and the state published with it. */
    @JvmField
    val e = Any()

    /** The device wrapper of the current open state, or null. */
    @JvmField
    var g: o3_2? = null

    private val states = MutableStateFlow<k1_2>(u1_2.a)

    override val events: Flow<Any?> = states

    /** Publishes [state]; an equal state in a row is published once. */
    fun b(state: k1_2) {
        states.value = state
    }
}
