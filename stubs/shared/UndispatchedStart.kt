// Stands in for kotlinx.coroutines' ScopeCoroutine.startUndispatchedOrReturn, the start of coroutineScope {}.
package shared

import coroutines.ScopedContinuation
import coroutines.callSuspending
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

@Suppress("UNCHECKED_CAST")
object UndispatchedStart {
    /**
     * Runs [block] at once in a new coroutine scope (the scope is its receiver); the call returns
     * when the block and all its children have finished. Its value is returned directly, or
     * COROUTINE_SUSPENDED and later delivered to [scope]'s uCont. Failures are always rethrown.
     */
    @JvmStatic
    fun start(scope: ScopedContinuation, alwaysRethrow: Boolean, receiver: Any?, block: Any): Any? =
        callSuspending(scope) { coroutineScope(block as suspend CoroutineScope.() -> Any?) }
}
