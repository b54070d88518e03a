// Stands in for a camera-pipe request queue guarded by a coroutine mutex; CameraSuspendLambda variant 6 drains it.
package camerapipe

import java.util.ArrayDeque
import java.util.Queue
import sync.Mutex

class RequestQueue {
    /** Held while [pending] is read or changed. */
    val mutex = Mutex()

    val pending: Queue<Any?> = ArrayDeque()
}
