@file:Suppress("UNCHECKED_CAST")
// Stands in for kotlinx's unsafeFlow operator flows, R8-merged: kind 2 onCompletion, 3 onStart, 6 takeWhile, 4 (two-argument constructor) dropWhile; p is collect.
package a5

import app.camera.coroutine.CollectorContinuation
import app.camera.coroutine.DelegateCollectContinuation
import app.camera.coroutine.SlotCollectContinuation
import app.camera.coroutine.ThrowingCollector
import app.camera.coroutine.collect
import app.camera.coroutine.g_2
import app.camera.coroutine.h_2
import app.camera.coroutine.r_2
import app.camera.coroutine.u_2
import app.util.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind 3 (onStart): [a] is the action `suspend FlowCollector.() -> Unit`, [b] the upstream.
 * kind 6 (takeWhile): [a] is the upstream, [b] the predicate `suspend (value) -> Boolean`.
 * kind 2 (onCompletion): [a] is the upstream, [b] the action `suspend FlowCollector.(Throwable?) -> Unit`.
 * kind 4 (dropWhile): [a] is the upstream, [b] the predicate.
 */
class e_2(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : g_2 {
    /** dropWhile over [upstream] with [predicate]. */
    constructor(upstream: Any?, predicate: Any?) : this(DROP_WHILE, upstream, predicate)

    override fun p(collector: Any?, cont: Continuation<Any?>): Any? = when (kind) {
        2 -> onCompletion(collector, cont)
        3 -> onStart(collector, cont)
        6 -> takeWhile(collector, cont)
        else -> (a as Flow<Any?>).collect(r_2(b, collector), cont)
    }

    /** Runs the action through a checked collector, then collects the upstream. */
    private fun onStart(collector: Any?, cont: Continuation<Any?>): Any? {
        val c: SlotCollectContinuation
        if (cont is SlotCollectContinuation && (cont.label and Int.MIN_VALUE) != 0) {
            cont.label -= Int.MIN_VALUE
            c = cont
        } else {
            c = SlotCollectContinuation(this, cont)
        }
        val target: h_2
        when (c.label) {
            0 -> {
                shared.ResultKt.throwOnFailure(c.result)
                target = collector as? h_2 ?: u_2(2, null, collector)
                val safe = b7.t_2(target, c.context)
                c.collector = target
                c.slot = safe
                c.label = 1
                try {
                    if ((a as Function2<Any?, Any?, Any?>).invoke(safe, c) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } catch (e: Throwable) {
                    safe.releaseIntercepted()
                    throw e
                }
                safe.releaseIntercepted()
            }
            1 -> {
                target = c.collector
                try {
                    shared.ResultKt.throwOnFailure(c.result)
                } finally {
                    c.slot.releaseIntercepted()
                }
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
        c.collector = null
        c.slot = null
        c.label = 2
        if ((b as Flow<Any?>).collect(target, c) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        return Unit
    }

    /** Collects the upstream while the predicate holds; the first miss stops it. */
    private fun takeWhile(collector: Any?, cont: Continuation<Any?>): Any? {
        val c: DelegateCollectContinuation
        if (cont is DelegateCollectContinuation && (cont.label and Int.MIN_VALUE) != 0) {
            cont.label -= Int.MIN_VALUE
            c = cont
        } else {
            c = DelegateCollectContinuation(this, cont)
        }
        when (c.label) {
            0 -> {
                shared.ResultKt.throwOnFailure(c.result)
                val delegate = u_2(1, b, collector)
                c.delegate = delegate
                c.label = 1
                try {
                    if ((a as Flow<Any?>).collect(delegate, c) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } catch (e: b7.a_2) {
                    e.checkOwnership(delegate)
                    c.context.ensureActive()
                }
            }
            1 -> {
                try {
                    shared.ResultKt.throwOnFailure(c.result)
                } catch (e: b7.a_2) {
                    e.checkOwnership(c.delegate)
                    c.context.ensureActive()
                }
            }
            else -> {
                Logger.d("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        c.delegate = null
        return Unit
    }

    /**
     * Collects the upstream, then runs the action with a null cause through a checked collector.
     * If the upstream fails, the action runs with the failure (its collector rethrows it on
     * emit) and the failure goes on up.
     */
    private fun onCompletion(collector: Any?, cont: Continuation<Any?>): Any? {
        val c: CollectorContinuation
        if (cont is CollectorContinuation && (cont.label and Int.MIN_VALUE) != 0) {
            cont.label -= Int.MIN_VALUE
            c = cont
        } else {
            c = CollectorContinuation(this, cont)
        }
        val action = b as Function3<Any?, Any?, Any?, Any?>
        val target: h_2
        when (c.label) {
            0 -> {
                shared.ResultKt.throwOnFailure(c.result)
                target = collector as? h_2 ?: u_2(2, null, collector)
                c.collector = target
                c.index = 0
                c.label = 1
                try {
                    if ((a as Flow<Any?>).collect(target, c) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } catch (e: Throwable) {
                    return failed(action, e, c)
                }
            }
            1 -> {
                target = c.collector
                try {
                    shared.ResultKt.throwOnFailure(c.result)
                } catch (e: Throwable) {
                    return failed(action, e, c)
                }
            }
            2 -> {
                shared.ResultKt.throwOnFailure(c.result)
                return Unit
            }
            3 -> {
                val cause = (c.collector as ThrowingCollector).error
                c.collector = null
                rethrow(cause) { shared.ResultKt.throwOnFailure(c.result) }
            }
            else -> {
                Logger.d("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val safe = b7.t_2(target, c.context)
        c.collector = null
        c.label = 2
        try {
            if (action.invoke(safe, null, c) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        } catch (e: Throwable) {
            safe.releaseIntercepted()
            throw e
        }
        safe.releaseIntercepted()
        return Unit
    }

    /** Runs the action with [cause] (label 3), then rethrows [cause]. */
    private fun failed(action: Function3<Any?, Any?, Any?, Any?>, cause: Throwable, c: CollectorContinuation): Any? {
        val throwing = ThrowingCollector(cause)
        c.collector = throwing
        c.index = 1
        c.label = 3
        rethrow(cause) {
            if (action.invoke(throwing, cause, c) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
    }

    /** Runs [block]; a failure of it wins, with [cause] added as suppressed; otherwise [cause] is thrown. */
    private inline fun rethrow(cause: Throwable, block: () -> Unit): Nothing {
        try {
            block()
        } catch (e: Throwable) {
            if (e !== cause) e.addSuppressed(cause)
            throw e
        }
        throw cause
    }

    private companion object {
        const val DROP_WHILE = 4
    }
}
