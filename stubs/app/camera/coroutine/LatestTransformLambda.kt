@file:Suppress("UNCHECKED_CAST")
// Stands in for kotlinx's mapLatest transform lambda: emits action(value) for each value (collectLatest's step).
package app.camera.coroutine

import coroutines.callSuspending
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** A `suspend FlowCollector.(value) -> Unit` lambda; [action] is a `suspend (value) -> Any?` lambda. */
class LatestTransformLambda(@JvmField val action: Any, completion: Continuation<Any?>?) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(collector: Any?, value: Any?, cont: Any?): Any? {
        val target = collector as kotlinx.coroutines.flow.FlowCollector<Any?>
        val step = action as Function2<Any?, Any?, Any?>
        return callSuspending(cont as Continuation<*>) {
            val mapped = suspendCoroutineUninterceptedOrReturn<Any?> { step.invoke(value, it) }
            target.emit(mapped)
        }
    }
}
