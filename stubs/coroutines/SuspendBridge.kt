// Stands in for the compiler's call of a suspend function with an explicit continuation (startCoroutineUninterceptedOrReturn).
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Runs [block] with [cont] as its completion and returns its value, or COROUTINE_SUSPENDED when it
 * suspends (cont is resumed later). The block is a real suspend lambda, so it is dispatched by the
 * context of [cont].
 */
@Suppress("UNCHECKED_CAST")
fun callSuspending(cont: Continuation<*>, block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(cont as Continuation<Any?>)
