/*
 * Mirrors kotlinx's SharedFlowImpl buffer, emitter queue and index bookkeeping; it departs from it
 * in collect, and p and d are extra entry points that take an explicit continuation.
 */
@file:Suppress("UNCHECKED_CAST")
// Stands in for kotlinx's SharedFlowImpl (MutableSharedFlow): the replay buffer and emitter queue, with MinIndexTracker slots; d0 is replayIndex, e0 minCollectorIndex, v updateCollectorIndexLocked, d emit.
package app.camera.coroutine

import coroutines.callSuspending
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class SharedFlowImpl(
    private val replay: Int,
    private val bufferCapacity: Int,
    private val onBufferOverflow: BufferOverflow,
) : b7.b_2(), MutableSharedFlow<Any?>, g_2, h_2 {
    /** Values (and queued Emitters) by index, in a circular array. */
    private var buffer: Array<Any?>? = null

    /** The index of the first value in the replay cache. */
    @JvmField
    var d0: Long = 0

    /** The lowest index any collector still has to read. */
    @JvmField
    var e0: Long = 0

    /** The same field as [e0]. */
    var minCollectorIndex: Long
        get() = e0
        set(value) {
            e0 = value
        }

    /** The number of buffered values. */
    var bufferSize: Int = 0
        private set

    /** The number of suspended emitters queued after the buffer. */
    var queueSize: Int = 0
        private set

    fun head(): Long = minOf(e0, d0)

    private val replaySize: Int
        get() = (head() + bufferSize - d0).toInt()

    private val totalSize: Int
        get() = bufferSize + queueSize

    private val bufferEndIndex: Long
        get() = head() + bufferSize

    private val queueEndIndex: Long
        get() = head() + bufferSize + queueSize

    override val replayCache: List<Any?>
        get() = synchronized(this) {
            val size = replaySize
            if (size == 0) return emptyList()
            val result = ArrayList<Any?>(size)
            val items = buffer!!
            for (i in 0 until size) result += items.getAt(d0 + i)
            result
        }

    override val subscriptionCount: StateFlow<Int>
        get() = subscriptionCount()

    override fun createSlot(): b7.d_2 = MinIndexTracker()

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>): Nothing {
        val slot = allocateSlot() as MinIndexTracker
        try {
            // Unlike kotlinx, which calls onSubscription on a SubscribedFlowCollector right after
            // allocating the slot, this collect never makes that call, so an onSubscription action
            // downstream is not run from here.
            val job = currentCoroutineContext()[Job]
            while (true) {
                var newValue: Any?
                while (true) {
                    newValue = tryTakeValue(slot)
                    if (newValue !== NO_VALUE) break
                    awaitValue(slot)
                }
                job?.ensureActive()
                collector.emit(newValue)
            }
        } finally {
            freeSlot(slot)
        }
    }

    override fun p(collector: Any?, cont: Continuation<Any?>): Any? {
        val target = collector as kotlinx.coroutines.flow.FlowCollector<Any?>
        return callSuspending(cont) { collect(target) }
    }

    override fun tryEmit(value: Any?): Boolean {
        var resumes: Array<Continuation<Unit>?> = b7.c_2.a
        val emitted = synchronized(this) {
            if (tryEmitLocked(value)) {
                resumes = findSlotsToResumeLocked(resumes)
                true
            } else {
                false
            }
        }
        for (cont in resumes) cont?.resume(Unit)
        return emitted
    }

    override suspend fun emit(value: Any?) {
        if (tryEmit(value)) return
        emitSuspend(value)
    }

    /** Emits [value]; returns Unit or COROUTINE_SUSPENDED while the buffer is full. */
    override fun d(value: Any?, cont: Continuation<Any?>): Any? {
        if (tryEmit(value)) return Unit
        return callSuspending(cont) { emitSuspend(value) }
    }

    private fun tryEmitLocked(value: Any?): Boolean {
        if (nCollectors == 0) return tryEmitNoCollectorsLocked(value)
        if (bufferSize >= bufferCapacity && e0 <= d0) {
            when (onBufferOverflow) {
                BufferOverflow.SUSPEND -> return false
                BufferOverflow.DROP_LATEST -> return true
                BufferOverflow.DROP_OLDEST -> {}
            }
        }
        enqueueLocked(value)
        bufferSize++
        if (bufferSize > bufferCapacity) dropOldestLocked()
        if (replaySize > replay) {
            updateBufferLocked(d0 + 1, e0, bufferEndIndex, queueEndIndex)
        }
        return true
    }

    private fun tryEmitNoCollectorsLocked(value: Any?): Boolean {
        if (replay == 0) return true
        enqueueLocked(value)
        bufferSize++
        if (bufferSize > replay) dropOldestLocked()
        e0 = head() + bufferSize
        return true
    }

    private fun dropOldestLocked() {
        buffer!!.setAt(head(), null)
        bufferSize--
        val newHead = head() + 1
        if (d0 < newHead) d0 = newHead
        if (e0 < newHead) {
            forEachSlotLocked { slot ->
                slot as MinIndexTracker
                if (slot.index >= 0 && slot.index < newHead) slot.index = newHead
            }
            e0 = newHead
        }
    }

    private fun enqueueLocked(item: Any?) {
        val curSize = totalSize
        val current = buffer
        val items = when {
            current == null -> growBuffer(null, 0, 2)
            curSize >= current.size -> growBuffer(current, curSize, current.size * 2)
            else -> current
        }
        items.setAt(head() + curSize, item)
    }

    private fun growBuffer(curBuffer: Array<Any?>?, curSize: Int, newSize: Int): Array<Any?> {
        check(newSize > 0) { "Buffer size overflow" }
        val newBuffer = arrayOfNulls<Any?>(newSize)
        buffer = newBuffer
        if (curBuffer == null) return newBuffer
        val head = head()
        for (i in 0 until curSize) newBuffer.setAt(head + i, curBuffer.getAt(head + i))
        return newBuffer
    }

    private suspend fun emitSuspend(value: Any?) = suspendCancellableCoroutine<Unit> { cont ->
        var resumes: Array<Continuation<Unit>?> = b7.c_2.a
        val emitter = synchronized(this) {
            if (tryEmitLocked(value)) {
                cont.resume(Unit)
                resumes = findSlotsToResumeLocked(resumes)
                null
            } else {
                Emitter(head() + totalSize, value, cont).also {
                    enqueueLocked(it)
                    queueSize++
                    if (bufferCapacity == 0) resumes = findSlotsToResumeLocked(resumes)
                }
            }
        }
        if (emitter != null) cont.invokeOnCancellation { cancelEmitter(emitter) }
        for (r in resumes) r?.resume(Unit)
    }

    private fun cancelEmitter(emitter: Emitter) = synchronized(this) {
        if (emitter.index < head()) return
        val items = buffer!!
        if (items.getAt(emitter.index) !== emitter) return
        items.setAt(emitter.index, NO_VALUE)
        cleanupTailLocked()
    }

    /**
     * After the collector at [oldIndex] moved on or left: recomputes the lowest collector index,
     * moves queued emitters into the freed buffer space and returns their continuations (and
     * those of collectors that now have a value) to resume outside the lock.
     */
    fun v(oldIndex: Long): Array<Continuation<Unit>?> {
        if (oldIndex > e0) return b7.c_2.a
        val head = head()
        var newMinCollectorIndex = head + bufferSize
        if (bufferCapacity == 0 && queueSize > 0) newMinCollectorIndex++
        forEachSlotLocked { slot ->
            slot as MinIndexTracker
            if (slot.index >= 0 && slot.index < newMinCollectorIndex) newMinCollectorIndex = slot.index
        }
        if (newMinCollectorIndex <= e0) return b7.c_2.a
        var newBufferEndIndex = bufferEndIndex
        val maxResumeCount = if (nCollectors > 0) {
            val newBufferSize0 = (newBufferEndIndex - newMinCollectorIndex).toInt()
            minOf(queueSize, bufferCapacity - newBufferSize0)
        } else {
            queueSize
        }
        var resumes: Array<Continuation<Unit>?> = b7.c_2.a
        val newQueueEndIndex = newBufferEndIndex + queueSize
        if (maxResumeCount > 0) {
            resumes = arrayOfNulls(maxResumeCount)
            var resumeCount = 0
            val items = buffer!!
            for (curEmitterIndex in newBufferEndIndex until newQueueEndIndex) {
                val emitter = items.getAt(curEmitterIndex)
                if (emitter !== NO_VALUE) {
                    emitter as Emitter
                    resumes[resumeCount++] = emitter.cont
                    items.setAt(curEmitterIndex, NO_VALUE)
                    items.setAt(newBufferEndIndex, emitter.value)
                    newBufferEndIndex++
                    if (resumeCount >= maxResumeCount) break
                }
            }
        }
        val newBufferSize1 = (newBufferEndIndex - head).toInt()
        if (nCollectors == 0) newMinCollectorIndex = newBufferEndIndex
        var newReplayIndex = maxOf(d0, newBufferEndIndex - minOf(replay, newBufferSize1))
        if (bufferCapacity == 0 && newReplayIndex < newQueueEndIndex && buffer!!.getAt(newReplayIndex) == NO_VALUE) {
            newBufferEndIndex++
            newReplayIndex++
        }
        updateBufferLocked(newReplayIndex, newMinCollectorIndex, newBufferEndIndex, newQueueEndIndex)
        cleanupTailLocked()
        if (resumes.isNotEmpty()) resumes = findSlotsToResumeLocked(resumes)
        return resumes
    }

    /** Moves the buffer's indices; values before the new head are dropped. Call it holding the lock. */
    fun updateBufferLocked(newReplayIndex: Long, newMinCollectorIndex: Long, newBufferEndIndex: Long, newQueueEndIndex: Long) {
        val newHead = minOf(newMinCollectorIndex, newReplayIndex)
        for (index in head() until newHead) buffer!!.setAt(index, null)
        d0 = newReplayIndex
        e0 = newMinCollectorIndex
        bufferSize = (newBufferEndIndex - newHead).toInt()
        queueSize = (newQueueEndIndex - newBufferEndIndex).toInt()
    }

    private fun cleanupTailLocked() {
        if (bufferCapacity == 0 && queueSize <= 1) return
        val items = buffer!!
        while (queueSize > 0 && items.getAt(head() + totalSize - 1) === NO_VALUE) {
            queueSize--
            items.setAt(head() + totalSize, null)
        }
    }

    private fun tryTakeValue(slot: MinIndexTracker): Any? {
        var resumes: Array<Continuation<Unit>?> = b7.c_2.a
        val value = synchronized(this) {
            val index = tryPeekLocked(slot)
            if (index < 0) {
                NO_VALUE
            } else {
                val oldIndex = slot.index
                val newValue = getPeekedValueLockedAt(index)
                slot.index = index + 1
                resumes = v(oldIndex)
                newValue
            }
        }
        for (resume in resumes) resume?.resume(Unit)
        return value
    }

    private fun tryPeekLocked(slot: MinIndexTracker): Long {
        val index = slot.index
        if (index < bufferEndIndex) return index
        if (bufferCapacity > 0) return -1L
        if (index > head()) return -1L
        if (queueSize == 0) return -1L
        return index
    }

    private fun getPeekedValueLockedAt(index: Long): Any? =
        when (val item = buffer!!.getAt(index)) {
            is Emitter -> item.value
            else -> item
        }

    private suspend fun awaitValue(slot: MinIndexTracker): Unit = suspendCancellableCoroutine { cont ->
        synchronized(this) {
            if (tryPeekLocked(slot) < 0) {
                slot.waiter = cont
            } else {
                cont.resume(Unit)
            }
        }
    }

    private fun findSlotsToResumeLocked(resumesIn: Array<Continuation<Unit>?>): Array<Continuation<Unit>?> {
        var resumes = resumesIn
        var resumeCount = resumesIn.size
        forEachSlotLocked { slot ->
            slot as MinIndexTracker
            val cont = slot.waiter
            if (cont != null && tryPeekLocked(slot) >= 0) {
                if (resumeCount >= resumes.size) resumes = resumes.copyOf(maxOf(2, 2 * resumes.size))
                resumes[resumeCount++] = cont as Continuation<Unit>
                slot.waiter = null
            }
        }
        return resumes
    }

    override fun resetReplayCache() {
        synchronized(this) {
            updateBufferLocked(bufferEndIndex, e0, bufferEndIndex, queueEndIndex)
        }
    }

    private fun Array<Any?>.getAt(index: Long): Any? = get(index.toInt() and (size - 1))

    private fun Array<Any?>.setAt(index: Long, item: Any?) = set(index.toInt() and (size - 1), item)

    /** A suspended emit waiting in the queue for buffer space. */
    private class Emitter(
        @JvmField val index: Long,
        @JvmField val value: Any?,
        @JvmField val cont: CancellableContinuation<Unit>,
    )

    private object NO_VALUE
}
