// Stands in for an R8-merged four-slot holder (DataStore's SimpleActor, camera-pipe's callback-flow holder): V..Y are first..fourth.
package b0

class w_2(
    @JvmField val V: Any?,
    @JvmField val W: Any?,
    @JvmField val X: Any?,
    @JvmField val Y: Any?,
) {
    val first: Any?
        get() = V

    val third: Any?
        get() = X

    val fourth: Any?
        get() = Y
}
