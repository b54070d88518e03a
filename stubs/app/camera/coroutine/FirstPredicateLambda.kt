// Stands in for kotlinx's launchSharing start condition for Lazily: the suspend predicate { count > 0 }.
package app.camera.coroutine

import kotlin.coroutines.Continuation

/** A `suspend (Int) -> Boolean` lambda; [kind] 0 is the only one. */
class FirstPredicateLambda(arity: Int, completion: Continuation<Any?>?, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(value: Any?, cont: Any?): Any? = (value as Int) > 0
}
