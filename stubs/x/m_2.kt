// Stands in for camera-pipe's Threads under its R8 name: the camera Handler (a), the lightweight Executor (e) and the lazily built camera Executor (h).
package x

import android.os.Handler
import java.util.concurrent.Executor

class m_2(
    private val handler: Handler,
    /** The executor for short camera callbacks. */
    @JvmField val e: Executor,
) {
    /** The camera executor, built on first use; it posts to the camera Handler. */
    @JvmField
    val h = LazyExecutor { Executor { command -> handler.post(command) } }

    /** The camera Handler. */
    fun a(): Handler = handler

    /** A lazily created executor, read through getValue(). */
    class LazyExecutor(create: () -> Executor) {
        private val executor = lazy(create)

        fun getValue(): Executor = executor.value
    }
}
