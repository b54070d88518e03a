@file:Suppress("UNCHECKED_CAST")
// Stands in for kotlinx's private dropWhile collector: skips values while the predicate holds, then forwards everything.
package app.camera.coroutine

import app.util.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** [predicate] is a `suspend (value) -> Boolean` lambda; [downstream] is a FlowCollector. */
class r_2(@JvmField val predicate: Any?, @JvmField val downstream: Any?) : h_2 {
    /** Set once a value failed the predicate; from then on every value passes. */
    @JvmField
    var matched: Boolean = false

    override fun d(value: Any?, cont: Continuation<Any?>): Any? {
        val c: ForwardContinuation
        if (cont is ForwardContinuation && (cont.label and Int.MIN_VALUE) != 0) {
            cont.label -= Int.MIN_VALUE
            c = cont
        } else {
            c = ForwardContinuation(this, cont)
        }
        val target = downstream as kotlinx.coroutines.flow.FlowCollector<Any?>
        val item: Any?
        val dropped: Any?
        when (c.label) {
            0 -> {
                shared.ResultKt.throwOnFailure(c.result)
                if (matched) {
                    c.label = 2
                    if (target.emit(value, c) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    return Unit
                }
                c.value = value
                c.label = 1
                dropped = (predicate as Function2<Any?, Any?, Any?>).invoke(value, c)
                if (dropped === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                item = value
            }
            1 -> {
                item = c.value
                shared.ResultKt.throwOnFailure(c.result)
                dropped = c.result
            }
            2 -> {
                shared.ResultKt.throwOnFailure(c.result)
                return Unit
            }
            else -> {
                // Where kotlinx's dropWhile throws IllegalStateException on an unexpected label,
                // this stub logs and returns null instead.
                Logger.d("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (dropped as Boolean) return Unit
        matched = true
        c.value = null
        c.label = 2
        if (target.emit(item, c) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        return Unit
    }
}
