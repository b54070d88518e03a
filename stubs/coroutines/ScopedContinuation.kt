// Stands in for kotlinx.coroutines' ScopeCoroutine as the completion of coroutineScope {}: it runs in [context] and resumes [uCont].
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class ScopedContinuation(@JvmField val uCont: Continuation<Any?>, override val context: CoroutineContext) : Continuation<Any?> {
    override fun resumeWith(result: Result<Any?>) = uCont.resumeWith(result)
}
