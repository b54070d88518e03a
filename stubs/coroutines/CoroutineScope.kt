// Stands in for kotlinx.coroutines' CoroutineScope receiver and, under the same name, the CompletableDeferred<Unit> stop signal built by CoroutineScope().
package coroutines

import kotlinx.coroutines.CompletableDeferred

typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

/** The receiver kotlinx passes to a `suspend CoroutineScope.() -> T` block. */
typealias CoroutineScope2 = kotlinx.coroutines.CoroutineScope

/** A fresh, not yet completed stop signal (SwitchingCoroutine kind 1 awaits it). */
fun CoroutineScope(): CompletableDeferred<Unit> = CompletableDeferred()
