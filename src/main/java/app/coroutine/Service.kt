package app.coroutine

/**
 * The camera controller: it holds the current subscribe task and session as one pair under
 * [lock], and receives the status and state hooks of its collectors (PollTask, ServiceLambda).
 */
class Service(
    val flows: StatusFlows,
    private val listener: (Any?) -> Unit = {},
) {
    val lock = Any()

    var subscribeTask: SubscribeTask? = null

    /** The current TaskRunner, or null. */
    var session: Any? = null

    /** The last availability status seen, or null before the first. */
    @Volatile
    var lastStatus: Any? = null
        private set

    /** A new availability status; it is recorded and handed to the listener. */
    fun onStatusChanged(status: Any?) {
        lastStatus = status
        listener(status)
    }

    /** The camera priorities changed; the last status is handed to the listener again. */
    fun onPrioritiesChanged() {
        listener(lastStatus)
    }

    /** The camera closed: the pair is dropped, so the next action finds nothing to bind. */
    fun onStateClosed(state: Any?) {
        synchronized(lock) {
            subscribeTask = null
            session = null
        }
    }
}
