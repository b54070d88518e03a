package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One capture session on one camera device. Setting [cameraDevice] launches [start], which
 * creates the session once a device is present; [finish] finalizes it, after a delay if one is
 * given.
 */
class TaskRunner(
    private val scope: CoroutineScope,
    private val createSession: (device: Any) -> Unit,
    private val onFinalized: () -> Unit = {},
) {
    private val lock = Any()
    private var device: Any? = null
    private var created = false
    private var closing = false
    private var finished = false

    var cameraDevice: Any?
        get() = synchronized(lock) { device }
        set(value) {
            synchronized(lock) {
                if (closing) return
                device = value
            }
            if (value != null) {
                scope.launch { StartTask(this@TaskRunner).run(this) }
            }
        }

    /** Creates the session if a device is present and none was created; otherwise nothing. */
    fun start() {
        val target = synchronized(lock) {
            val d = device
            if (closing || created || d == null) return
            created = true
            d
        }
        createSession(target)
    }

    /** Finalizes the session now (delayMs 0) or after delayMs; only the first finalize counts. */
    fun finish(delayMs: Long) {
        if (delayMs > 0) {
            scope.launch { FinalizeTask(delayMs, this@TaskRunner).invoke(this) }
            return
        }
        synchronized(lock) {
            if (finished) return
            finished = true
        }
        onFinalized()
    }

    /** Stops using the device: no session is created from now on, and the session is finalized. */
    fun shutdown() {
        synchronized(lock) {
            closing = true
            device = null
        }
        finish(0L)
    }
}
