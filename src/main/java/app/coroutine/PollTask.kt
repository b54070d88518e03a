package app.coroutine

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the service's status flows: kind 0 forwards each availability status, kind 1
 * reports a priorities change.
 */
class PollTask(
    private val service: Service,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> service.onStatusChanged(value)
            else -> service.onPrioritiesChanged()
        }
    }
}
