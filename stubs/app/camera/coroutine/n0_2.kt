@file:Suppress("UNCHECKED_CAST")
// Stands in for kotlinx's flow statics (R8-merged): b NONE and a PENDING of StateFlow slots, f catchImpl, i first(predicate), first(), and the operators the Kotlin files call as FlowOps/FlowOperators.
package app.camera.coroutine

import coroutines.callSuspending
import app.util.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emitAll

object n0_2 {
    /** A StateFlow slot that is taken but has nothing pending. */
    @JvmField
    val b: Any = Marker("NONE")

    /** A StateFlow slot with a new value pending. */
    @JvmField
    val a: Any = Marker("PENDING")

    /** No element seen yet (first). */
    private val NULL: Any = Marker("NULL")

    /**
     * catchImpl: collects [flow] into [collector]. Returns the upstream's failure (or null when
     * it completes); a failure of the collector itself, or the cancellation of this coroutine,
     * is rethrown.
     */
    @JvmStatic
    fun f(flow: Any?, collector: Any?, cont: Continuation<*>): Any? {
        val c: RefContinuation
        if (cont is RefContinuation && (cont.label and Int.MIN_VALUE) != 0) {
            cont.label -= Int.MIN_VALUE
            c = cont
        } else {
            c = RefContinuation(cont)
        }
        val ref: Ref.ObjectRef<Any?>
        when (c.label) {
            0 -> {
                shared.ResultKt.throwOnFailure(c.result)
                ref = Ref.ObjectRef<Any?>()
                c.ref = ref
                c.label = 1
                try {
                    if ((flow as kotlinx.coroutines.flow.Flow<Any?>).collect(u_2(3, ref, collector), c) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    return caught(e, ref, c.context)
                }
            }
            1 -> {
                ref = c.ref
                try {
                    shared.ResultKt.throwOnFailure(c.result)
                } catch (e: Throwable) {
                    return caught(e, ref, c.context)
                }
            }
            else -> {
                Logger.d("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return null
    }

    @OptIn(InternalCoroutinesApi::class)
    private fun caught(e: Throwable, fromDownstream: Ref.ObjectRef<Any?>, context: CoroutineContext): Throwable {
        if (e === fromDownstream.element) throw e
        val job = context[Job]
        if (job != null && job.isCancelled && job.getCancellationException() === e) throw e
        return e
    }

    /** first(predicate): the first element of [flow] for which [predicate] holds. */
    @JvmStatic
    fun i(flow: Any?, predicate: Any?, cont: Continuation<*>): Any? {
        val c: RefDelegateContinuation
        if (cont is RefDelegateContinuation && (cont.label and Int.MIN_VALUE) != 0) {
            cont.label -= Int.MIN_VALUE
            c = cont
        } else {
            c = RefDelegateContinuation(cont)
        }
        val ref: Ref.ObjectRef<Any?>
        when (c.label) {
            0 -> {
                shared.ResultKt.throwOnFailure(c.result)
                ref = Ref.ObjectRef<Any?>()
                ref.element = NULL
                val collector = u_2(0, predicate, ref)
                c.ref = ref
                c.delegate = collector
                c.label = 1
                try {
                    if ((flow as kotlinx.coroutines.flow.Flow<Any?>).collect(collector, c) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (e: b7.a_2) {
                    e.checkOwnership(collector)
                    c.context.ensureActive()
                }
            }
            1 -> {
                ref = c.ref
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
        c.ref = null
        c.delegate = null
        if (ref.element === NULL) throw NoSuchElementException("Expected at least one element matching the predicate ")
        return ref.element
    }

    /** The first element of [flow] matching [predicate] (a `suspend (value) -> Boolean`). */
    @JvmStatic
    fun first(flow: Any?, predicate: Any?, cont: Continuation<*>): Any? = i(flow, predicate, cont)

    /** first(): the first element of [flow], collected into CallbackAdapter kind 0, which stops the flow. */
    @JvmStatic
    fun first(flow: Any?, cont: Continuation<*>): Any? = callSuspending(cont) {
        val ref = Ref.ObjectRef<Any?>()
        ref.element = NULL
        val collector = CallbackAdapter(0, ref)
        try {
            (flow as kotlinx.coroutines.flow.Flow<Any?>).collect(collector)
        } catch (e: b7.a_2) {
            e.checkOwnership(collector)
            currentCoroutineContext().ensureActive()
        }
        if (ref.element === NULL) throw NoSuchElementException("Expected at least one element")
        ref.element
    }

    /** Drops each value equal to the one before it; a StateFlow is already distinct. */
    @JvmStatic
    fun distinctUntilChanged(flow: kotlinx.coroutines.flow.Flow<Any?>): kotlinx.coroutines.flow.Flow<Any?> =
        if (flow is StateFlow<*>) flow else DistinctFlow(flow)

    /** Runs [flow] through a channel of [capacity] (0 is rendezvous). */
    @JvmStatic
    fun buffer(flow: kotlinx.coroutines.flow.Flow<Any?>, capacity: Int): kotlinx.coroutines.flow.Flow<Any?> = flow.buffer(capacity)

    /**
     * Emits every element received from [channel] (a ReceiveChannel) to [collector]. With
     * [consume], the channel is cancelled when this ends, normally or not.
     */
    @JvmStatic
    fun emitAllImpl(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, channel: Any?, consume: Boolean, cont: Continuation<*>): Any? {
        val source = channel as ReceiveChannel<Any?>
        return callSuspending(cont) {
            if (consume) {
                collector.emitAll(source)
            } else {
                for (element in source) collector.emit(element)
            }
        }
    }

    private class DistinctFlow(private val upstream: kotlinx.coroutines.flow.Flow<Any?>) : g_2 {
        override fun p(collector: Any?, cont: Continuation<Any?>): Any? =
            upstream.collect(e_2(collector), cont)
    }

    private class Marker(private val name: String) {
        override fun toString(): String = name
    }
}
