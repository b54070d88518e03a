package app.exec

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The shared coroutine scope and the dispatcher that background work runs on.
 */
class ExecutionScope(
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher,
)
