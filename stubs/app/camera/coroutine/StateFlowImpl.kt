/*
 * Follows the library's update and collect logic. It differs only in how collect treats a
 * subscribed collector and an unknown resume label, both noted below.
 */
@file:Suppress("UNCHECKED_CAST")
// Stands in for kotlinx's StateFlowImpl (MutableStateFlow): a conflated value whose collectors wait in SingleUseLatch slots; d is emit, p is collect.
package app.camera.coroutine

import coroutines.callSuspending
import app.util.Logger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class StateFlowImpl(initialState: Any?) : b7.b_2(), MutableStateFlow<Any?>, g_2, h_2 {
    /** The current value; null is kept as [NULL]. */
    private val state = AtomicReference<Any>(initialState ?: NULL)

    /** Even while no update is running; an odd value means an update is resuming slots. */
    private var sequence = 0

    override var value: Any?
        get() = unbox(state.get())
        set(value) {
            updateState(null, value ?: NULL)
        }

    override fun compareAndSet(expect: Any?, update: Any?): Boolean = updateState(expect ?: NULL, update ?: NULL)

    private fun updateState(expectedState: Any?, newState: Any): Boolean {
        var curSequence: Int
        var curSlots: Array<b7.d_2?>?
        synchronized(this) {
            val oldState = state.get()
            if (expectedState != null && oldState != expectedState) return false
            if (oldState == newState) return true
            state.set(newState)
            curSequence = sequence
            if (curSequence and 1 == 0) {
                curSequence++
                sequence = curSequence
            } else {
                // Another update is resuming the slots; it sees the new value too.
                sequence = curSequence + 2
                return true
            }
            curSlots = slots
        }
        while (true) {
            curSlots?.forEach { slot -> (slot as SingleUseLatch?)?.makePending() }
            synchronized(this) {
                if (sequence == curSequence) {
                    sequence = curSequence + 1
                    return true
                }
                curSequence = sequence
                curSlots = slots
            }
        }
    }

    override val replayCache: List<Any?>
        get() = listOf(value)

    override val subscriptionCount: StateFlow<Int>
        get() = subscriptionCount()

    override fun tryEmit(value: Any?): Boolean {
        this.value = value
        return true
    }

    override suspend fun emit(value: Any?) {
        this.value = value
    }

    /** Sets the value; never suspends. */
    override fun d(value: Any?, cont: Continuation<Any?>): Any? {
        this.value = value
        return Unit
    }

    override fun resetReplayCache() {
        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
    }

    override fun createSlot(): b7.d_2 = SingleUseLatch()

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>): Nothing {
        suspendCoroutineUninterceptedOrReturn<Any?> { p(collector, it) }
        throw IllegalStateException("StateFlow collection ended")
    }

    /**
     * Emits the current value and then every later distinct value to [collector], waiting in a
     * slot between changes. It never returns normally; the slot is freed when it fails or is
     * cancelled.
     */
    override fun p(collector: Any?, cont: Continuation<Any?>): Any? {
        val c: SharedCollectContinuation
        if (cont is SharedCollectContinuation && (cont.label and Int.MIN_VALUE) != 0) {
            cont.label -= Int.MIN_VALUE
            c = cont
        } else {
            c = SharedCollectContinuation(this, cont)
        }
        val target: h_2
        val slot: SingleUseLatch
        var oldState: Any?
        var emitted: Boolean
        when (c.label) {
            0 -> {
                shared.ResultKt.throwOnFailure(c.result)
                // A collector is used as it is or wrapped for forwarding. Unlike kotlinx, which
                // calls onSubscription on a SubscribedFlowCollector before the first value, this
                // stub never calls it.
                target = collector as? h_2 ?: u_2(2, null, collector)
                slot = allocateSlot() as SingleUseLatch
                oldState = null
                emitted = false
            }
            2, 3 -> {
                target = c.collector
                slot = c.slot
                try {
                    shared.ResultKt.throwOnFailure(c.result)
                } catch (e: Throwable) {
                    freeSlot(slot)
                    throw e
                }
                oldState = if (c.label == 2) c.value else c.state
                emitted = c.label == 2
            }
            else -> {
                // For an unexpected label the library's collect throws IllegalStateException. This
                // stub only logs and returns null, which the caller receives as an ordinary result
                // rather than a suspension.
                Logger.d("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            while (true) {
                if (!emitted) {
                    val newState = state.get()
                    c.context[Job]?.ensureActive()
                    if (oldState == null || oldState != newState) {
                        c.collector = target
                        c.slot = slot
                        c.value = newState
                        c.state = oldState
                        c.label = 2
                        if (target.d(unbox(newState), c) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        oldState = newState
                    }
                }
                emitted = false
                if (!slot.takePending()) {
                    c.collector = target
                    c.slot = slot
                    c.state = oldState
                    c.label = 3
                    if (callSuspending(c) { slot.awaitPending() } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
        } catch (e: Throwable) {
            freeSlot(slot)
            throw e
        }
    }

    override fun toString(): String = "StateFlow(value=$value)"

    private fun unbox(stored: Any?): Any? = if (stored === NULL) null else stored

    private object NULL
}
