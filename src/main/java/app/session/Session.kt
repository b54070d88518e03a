package app.session

import app.exec.ExecutionScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Owns the execution bundle, the parent job of the waiters started for it, and a change count
 * per state id.
 */
class Session(
    val executor: ExecutionScope,
    val job: Job,
) {
    private val versions = MutableStateFlow<Map<String, Long>>(emptyMap())

    /** Records a change of [stateId], waking every awaitStateChange for it. */
    fun changeState(stateId: String) {
        versions.update { it + (stateId to (it[stateId] ?: 0L) + 1) }
    }

    /** Suspends until [stateId] changes after this call. */
    suspend fun awaitStateChange(stateId: String) {
        val start = versions.value[stateId]
        versions.first { it[stateId] != start }
    }
}
