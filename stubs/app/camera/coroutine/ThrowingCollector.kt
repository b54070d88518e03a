// Stands in for kotlinx's ThrowingCollector: the collector onCompletion runs its action with after a failure; every emission rethrows error.
package app.camera.coroutine

import kotlin.coroutines.Continuation

class ThrowingCollector(@JvmField val error: Throwable) : h_2 {
    override fun d(value: Any?, cont: Continuation<Any?>): Any? {
        throw error
    }
}
