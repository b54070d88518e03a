// Stands in for CameraX's CameraXExecutors.
package shared

import java.util.concurrent.Executor

object CameraExecutors {
    private val direct = Executor { it.run() }

    /** Runs each task at once on the calling thread. */
    @JvmStatic
    fun directExecutor(): Executor = direct
}
