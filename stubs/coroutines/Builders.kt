// Stands in for kotlinx.coroutines' builder facades (BuildersKt, CoroutineScopeKt, DelayKt, AwaitKt) called with $default masks and explicit continuations.
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext

typealias CoroutineHelpers = Builders

/**
 * The `$default` mask bits follow kotlinx: bit 1 means the context takes its default, bit 2 the
 * start. Blocks are the project's suspend lambdas (kotlin Function2 over receiver and completion).
 */
@Suppress("UNCHECKED_CAST")
object Builders {
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic
    fun newCoroutineContext(scope: kotlinx.coroutines.CoroutineScope, context: CoroutineContext): CoroutineContext =
        scope.newCoroutineContext(context)

    @JvmStatic
    fun withContext(context: CoroutineContext, block: Any, cont: Continuation<*>): Any? =
        callSuspending(cont) { kotlinx.coroutines.withContext(context, block as suspend kotlinx.coroutines.CoroutineScope.() -> Any?) }

    /** launch without a start argument: it always starts DEFAULT. */
    @JvmStatic
    fun launch(scope: kotlinx.coroutines.CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job =
        scope.launch(
            if (mask and 1 != 0) EmptyCoroutineContext else context!!,
            block = block as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
        )

    @JvmStatic
    fun async(
        scope: kotlinx.coroutines.CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Any,
        mask: Int
    ): Deferred<Any?> =
        scope.async(
            if (mask and 1 != 0) EmptyCoroutineContext else context!!,
            if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!,
            block as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
        )

    @JvmStatic
    fun isActive(scope: kotlinx.coroutines.CoroutineScope): Boolean = scope.isActive

    @JvmStatic
    fun cancel(scope: kotlinx.coroutines.CoroutineScope) = scope.cancel()

    @JvmStatic
    fun delay(timeMillis: Long, cont: Continuation<*>): Any? = callSuspending(cont) { kotlinx.coroutines.delay(timeMillis) }

    /** Waits for every Deferred of [deferreds], failing as soon as one fails; the value is their list. */
    @JvmStatic
    fun awaitAll(deferreds: Collection<*>, cont: Continuation<*>): Any? =
        callSuspending(cont) { (deferreds as Collection<Deferred<Any?>>).awaitAll() }
}
