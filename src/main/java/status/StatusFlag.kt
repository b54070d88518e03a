package status

import java.util.concurrent.atomic.AtomicBoolean

/** The share action's UI status: [flag] is raised on failure and [value] holds the current status value. */
class StatusFlag(initial: Any? = null) {
    val flag = AtomicBoolean(false)

    @Volatile
    var value: Any? = initial
}
