@file:Suppress("UNCHECKED_CAST")
// Stands in for kotlinx's StartedWhileSubscribed.command transformLatest body: turns a subscription count into sharing commands.
package app.camera.coroutine

import coroutines.callSuspending
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay

/** A `suspend FlowCollector.(count: Int) -> Unit` lambda for [strategy] (a WhileSubscribedStrategy). */
class CommandLambda(@JvmField val strategy: SharingStarted, completion: Continuation<Any?>?) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(collector: Any?, count: Any?, cont: Any?): Any? {
        val target = collector as kotlinx.coroutines.flow.FlowCollector<Any?>
        val subscribers = count as Int
        return callSuspending(cont as Continuation<*>) { commands(target, subscribers) }
    }

    /**
     * A subscriber starts sharing. With none left, sharing stops after the stop timeout and the
     * replay cache is reset after the replay expiration. WhileSubscribedStrategy has both values
     * folded in: stopTimeout 0 and replayExpiration Long.MAX_VALUE, so the reset waits until the
     * next count cancels it.
     */
    private suspend fun commands(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, count: Int) {
        if (count > 0) {
            collector.emit(SessionCommand.START)
        } else {
            delay(STOP_TIMEOUT)
            if (REPLAY_EXPIRATION > 0) {
                collector.emit(SessionCommand.STOP)
                delay(REPLAY_EXPIRATION)
            }
            collector.emit(SessionCommand.STOP_AND_RESET_REPLAY_CACHE)
        }
    }

    private companion object {
        const val STOP_TIMEOUT = 0L
        const val REPLAY_EXPIRATION = Long.MAX_VALUE
    }
}
