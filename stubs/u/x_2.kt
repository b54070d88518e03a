// Stands in for camera-pipe's CameraPipe under its R8 name: its lock (c), closed flag (d) and the component holding the current device state (a.w).
package u

import java.util.concurrent.atomic.AtomicReference

class x_2 {
    /** Guards [d] and reads of the current device state. */
    @JvmField
    val c: Any = Any()

    /** Set once the CameraPipe is closed; queries then fail. */
    @JvmField
    var d: Boolean = false

    @JvmField
    val a = Component()

    /** The component that holds the current device state (a z.a_2, or null before one is known). */
    class Component {
        @JvmField
        val w = AtomicReference<Any?>()
    }
}
