// Stands in for kotlinx.coroutines' Deferred, CompletableDeferredImpl, JobSupport, CoroutineDispatcher and CoroutineStart under the names the files use.
package coroutines

import kotlinx.coroutines.CompletableDeferred

typealias Deferred = kotlinx.coroutines.Deferred<Any?>

typealias DeferredValue = kotlinx.coroutines.Deferred<Any?>

/** kotlinx's JobSupport as the files use it: a completion (CompletableDeferred) or an async result. */
typealias JobSupport = kotlinx.coroutines.Deferred<Any?>

typealias CompletableDeferredImpl = CompletableDeferred<Any?>

/** A new, active CompletableDeferred without a parent. */
fun CompletableDeferredImpl(): CompletableDeferred<Any?> = CompletableDeferred()

typealias CoroutineDispatcher = kotlinx.coroutines.CoroutineDispatcher

typealias CoroutineStart = kotlinx.coroutines.CoroutineStart
