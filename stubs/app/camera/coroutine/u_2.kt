@file:Suppress("UNCHECKED_CAST")
// Stands in for kotlinx's private collectWhile collectors (first, takeWhile), R8-merged with a forwarding collector and catch's downstream guard.
package app.camera.coroutine

import app.util.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

/**
 * [kind] 0: first's collector; [a] is the predicate, [b] the Ref.ObjectRef for the match.
 * 1: takeWhile's collector; [a] is the predicate, [b] the downstream collector.
 * 2: forwards every value to the downstream collector [b].
 * 3: catch's guard; forwards to [b] and records a downstream failure in the ObjectRef [a].
 */
class u_2(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : h_2 {
    override fun d(value: Any?, cont: Continuation<Any?>): Any? = when (kind) {
        0, 1 -> collectWhile(value, cont)
        2 -> (b as kotlinx.coroutines.flow.FlowCollector<Any?>).emit(value, cont)
        else -> guard(value, cont)
    }

    /** Tests the value; first keeps the match and aborts, takeWhile emits it or aborts. */
    private fun collectWhile(value: Any?, cont: Continuation<Any?>): Any? {
        val c: DelegateValueContinuation
        if (cont is DelegateValueContinuation && (cont.label and Int.MIN_VALUE) != 0) {
            cont.label -= Int.MIN_VALUE
            c = cont
        } else {
            c = DelegateValueContinuation(this, cont)
        }
        val item: Any?
        val matched: Any?
        when (c.label) {
            0 -> {
                shared.ResultKt.throwOnFailure(c.result)
                c.value = value
                c.label = 1
                matched = (a as Function2<Any?, Any?, Any?>).invoke(value, c)
                if (matched === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                item = value
            }
            1 -> {
                item = c.value
                shared.ResultKt.throwOnFailure(c.result)
                matched = c.result
            }
            2 -> {
                shared.ResultKt.throwOnFailure(c.result)
                return Unit
            }
            else -> {
                Logger.d("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (kind == 0) {
            if (matched as Boolean) {
                (b as Ref.ObjectRef<Any?>).element = item
                throw b7.a_2(this)
            }
            return Unit
        }
        if (!(matched as Boolean)) throw b7.a_2(this)
        c.value = null
        c.label = 2
        if ((b as kotlinx.coroutines.flow.FlowCollector<Any?>).emit(item, c) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        return Unit
    }

    /** Forwards the value; a failure of the downstream is kept in the ref before it goes up. */
    private fun guard(value: Any?, cont: Continuation<Any?>): Any? {
        val c: DelegateEmitContinuation
        if (cont is DelegateEmitContinuation && (cont.label and Int.MIN_VALUE) != 0) {
            cont.label -= Int.MIN_VALUE
            c = cont
        } else {
            c = DelegateEmitContinuation(this, cont)
        }
        val ref = a as Ref.ObjectRef<Any?>
        try {
            when (c.label) {
                0 -> {
                    shared.ResultKt.throwOnFailure(c.result)
                    c.value = value
                    c.index = 1
                    c.label = 1
                    if ((b as kotlinx.coroutines.flow.FlowCollector<Any?>).emit(value, c) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                1 -> shared.ResultKt.throwOnFailure(c.result)
                else -> {
                    Logger.d("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
        } catch (e: Throwable) {
            ref.element = e
            throw e
        }
        c.value = null
        return Unit
    }
}
