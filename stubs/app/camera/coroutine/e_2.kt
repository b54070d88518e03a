@file:Suppress("UNCHECKED_CAST")
// Stands in for kotlinx's DistinctFlowImpl collector (distinctUntilChanged): drops a value equal to the previous one.
package app.camera.coroutine

import app.util.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class e_2(@JvmField val downstream: Any?) : h_2 {
    /** The last value passed on; [NONE] before the first. */
    @JvmField
    var previous: Any? = NONE

    override fun d(value: Any?, cont: Continuation<Any?>): Any? {
        val c: EmitContinuation
        if (cont is EmitContinuation && (cont.label and Int.MIN_VALUE) != 0) {
            cont.label -= Int.MIN_VALUE
            c = cont
        } else {
            c = EmitContinuation(this, cont)
        }
        when (c.label) {
            0 -> {
                shared.ResultKt.throwOnFailure(c.result)
                val last = previous
                if (last === NONE || last != value) {
                    previous = value
                    c.label = 1
                    if ((downstream as kotlinx.coroutines.flow.FlowCollector<Any?>).emit(value, c) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            1 -> shared.ResultKt.throwOnFailure(c.result)
            else -> {
                // Where kotlinx throws IllegalStateException on an unexpected label, this stub
                // logs and returns null.
                Logger.d("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    private object NONE
}
