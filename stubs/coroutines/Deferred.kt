// Stands in for kotlinx.coroutines' JobSupport and CompletableDeferredImpl under the names the files use.
package coroutines

import kotlinx.coroutines.CompletableDeferred

/** kotlinx's JobSupport as the files use it: a completion (CompletableDeferred) or an async result. */
typealias JobSupport = kotlinx.coroutines.Deferred<Any?>

typealias CompletableDeferredImpl = CompletableDeferred<Any?>

/** A new, active CompletableDeferred without a parent. */
fun CompletableDeferredImpl(): CompletableDeferred<Any?> = CompletableDeferred()
