// Stands in for kotlin's CoroutineSingletons (internal to Kotlin callers): the real COROUTINE_SUSPENDED marker.
package intrinsics

object CoroutineSingletons {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
