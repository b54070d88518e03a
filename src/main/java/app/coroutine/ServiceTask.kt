/*
 * Defines one task type whose three factory functions reuse the same slots differently: a
 * duration, an untyped value and an untyped target. The invoke operator switches on the variant
 * number and casts the slots back. Each factory must therefore pass the types its branch expects,
 * or the cast throws ClassCastException. Any variant other than 0 or 1 falls into the timeout
 * branch.
 */
package app.coroutine

import android.util.Log
import app.exec.ExecutionScope
import app.settings.SettingsHolder
import app.settings.storeFor
import app.state.StateKey
import app.state.copyAndUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Value is null because this branch reads only the target, cast to TaskRunner.
 */
fun FinalizeTask(
    ms: Long,
    coroutine: TaskRunner
) = ServiceTask(
    0,
    ms,
    null,
    coroutine,
)


/**
 * Here ms is not a delay but the Long that gets stored under the name.
 */
fun SaveTask(
    name: String,
    holder: SettingsHolder,
    ms: Long
) = ServiceTask(
    1,
    ms,
    name,
    holder
)

fun TimeoutTask(
    executor: ExecutionScope,
    block: suspend () -> Any?,
    ms: Long
) = ServiceTask(
    2,
    ms,
    executor,
    block
)

// Variant 0 finishes the runner after a delay, 1 stores the value under a key,
// 2 runs the block on the executor and waits for it with a timeout.
class ServiceTask(
    private val variant: Int,
    private val timeoutMs: Long,
    private val value: Any?,
    private val target: Any?
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? = when (variant) {
        0 -> {
            val id = scope.toString()
            Log.d("CXCP", "Finalizing $id in $timeoutMs ms")
            // The delay is cancellable, so cancelling the scope during it skips finish.
            delay(timeoutMs)
            (target as TaskRunner).finish(0L)
            Unit
        }
        1 -> {
            val name = value as String
            val key = StateKey(name)
            val context = (target as SettingsHolder).context
            storeFor(context)
                .update {
                    it.copyAndUpdate {
                        // Stores the Long itself, for example SaveTask("a", h, 500) writes 500
                        // under key "a".
                        this[key] = timeoutMs
                    }
                }
            Unit
        }
        else -> {
            val m = value as ExecutionScope
            val block = target as suspend () -> Any?
            val deferred =
                m.scope.async(
                    m.dispatcher,
                    start = CoroutineStart.DEFAULT
                ) {
                    block()
                }
            // Gives the block's result, or null once timeoutMs passes first, so a block returning
            // null looks the same as a timeout.
            withTimeoutOrNull(timeoutMs) {
                deferred.await()
            }
        }
    }
}
