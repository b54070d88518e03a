// Stands in for kotlinx.coroutines' Deferred, CompletableDeferred and CoroutineScope under their R8 names.
package x6

typealias b0_2 = kotlinx.coroutines.Deferred<Any?>

typealias n_2 = kotlinx.coroutines.CompletableDeferred<Any?>

/** A coroutine scope; its `g()` (coroutineContext) is an extension in camera.query. */
typealias v_2 = kotlinx.coroutines.CoroutineScope
