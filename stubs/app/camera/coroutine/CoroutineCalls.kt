// Stands in for kotlinx members that CameraSuspendLambda and SwitchingCoroutine call in compiled form (explicit continuation, properties as functions).
package app.camera.coroutine

import coroutines.callSuspending
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.selects.SelectClause1

fun CoroutineScope.coroutineContext(): CoroutineContext = this.coroutineContext

/** Deferred.await(): its value, or its failure thrown. */
fun Deferred<*>.await(cont: Continuation<*>): Any? = callSuspending(cont) { await() }

/** JobSupport.awaitInternal, the body of await(). */
fun Deferred<*>.awaitInternal(cont: Continuation<*>): Any? = callSuspending(cont) { await() }

/** Waits for the job: a Deferred gives its value (or throws its failure), a plain Job gives Unit. */
fun Job.awaitCompletion(cont: Continuation<*>): Any? = callSuspending(cont) {
    if (this is Deferred<*>) {
        await()
    } else {
        join()
        Unit
    }
}

@Suppress("UNCHECKED_CAST")
fun Deferred<*>.onAwait(): SelectClause1<Any?> = onAwait as SelectClause1<Any?>

fun Job.isCancelled(): Boolean = isCancelled

/** CompletableDeferred.complete (or CompletableJob.complete for a plain job). */
@Suppress("UNCHECKED_CAST")
fun Job.complete(value: Any?): Boolean =
    if (this is CompletableDeferred<*>) (this as CompletableDeferred<Any?>).complete(value) else (this as CompletableJob).complete()

fun SendChannel<Any?>.send(element: Any?, cont: Continuation<*>): Any? = callSuspending(cont) { send(element) }
