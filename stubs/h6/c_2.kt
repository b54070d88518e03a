@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
// Stands in for kotlin's ContinuationImpl under its R8 name: k is invokeSuspend, given the raw result.
package h6

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

abstract class c_2(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    abstract fun k(result: Any?): Any?

    override fun invokeSuspend(result: Result<Any?>): Any? = k(result.value)
}
