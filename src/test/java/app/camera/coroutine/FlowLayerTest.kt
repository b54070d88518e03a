/*
 * Drives the flow-layer classes through small runBlocking scenarios and checks what reaches
 * collectors. The classes covered are state and shared flows, sharing commands and strategies,
 * first-element operators, operator chains, latest-value transforms, channel sends and switching
 * coroutines. Collectors are attached with into, which pipes a flow into a channel so values can
 * be received one by one. call invokes the suspend-lambda objects directly. Tests that leave
 * never-ending collectors running cancel the children at the end, because runBlocking would
 * otherwise wait for them forever.
 */
@file:Suppress("UNCHECKED_CAST")

package app.camera.coroutine

import adapters.FlowOperator
import channels.ChannelResult
import flowinternal.TransformLatestFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.BufferOverflow.SUSPEND
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.flow.*
import org.junit.Assert.*
import org.junit.Test

class FlowLayerTest {
    /**
     * Treats a lambda object as a one-argument suspend function. Depending on the variant, tests
     * pass either a sharing command or the current CoroutineScope as that argument.
     */
    private suspend fun call(l: Any, arg: Any?) = (l as suspend (Any?) -> Any?)(arg)
    /**
     * Identity helper that only fixes a lambda literal's type to a suspending Boolean predicate,
     * so it can be passed where Any is expected.
     */
    private fun p(t: suspend (Any?) -> Boolean) = t
    /**
     * Receives exactly n elements in arrival order, suspending until each one comes; an n of 0
     * gives an empty list.
     */
    private suspend fun <T> Channel<T>.take(n: Int) = List(n) { receive() }
    /**
     * UNDISPATCHED runs the collector up to its first suspension before launch returns. The
     * collector is therefore already subscribed when the test emits next, so emissions made right
     * after this call reach it.
     */
    private fun CoroutineScope.into(f: Flow, ch: Channel<Any?>) = launch(start = CoroutineStart.UNDISPATCHED) { f.collect { ch.send(it) } }

    @Test
    fun stateFlowGivesCurrentThenDistinctAndFreesSlot() = runBlocking {
        val s = StateFlowImpl(0)
        val ch = Channel<Any?>()
        val job = into(s, ch)
        // A new collector first gets the current value 0.
        assertEquals(0, ch.receive())
        s.value = 1
        assertEquals(1, ch.receive())
        // Setting the value 1 a second time must not cause another delivery, so the next value
        // received is 2.
        s.value = 1
        s.value = 2
        assertEquals(2, ch.receive())
        job.cancelAndJoin()
        // After the collector is cancelled and joined, both counters must drop back to 0, which
        // shows its slot was freed.
        assertEquals(0, s.nCollectors)
        assertEquals(0, s.subscriptionCount.value)
    }

    @Test
    fun sharedFlowReplaysAndVariant0AppliesCommands() = runBlocking {
        val sf = SharedFlowImpl(2, 2, SUSPEND)
        // With no collectors yet, only the replay buffer keeps values. The two collectors attached
        // next expect 2 and 3, so only the last two of 1..3 are kept.
        for (v in 1..3) sf.emit(v)
        val chs = List(2) { Channel<Any?>(UNLIMITED) }
        chs.forEach { into(sf, it) }
        // Variant 0 takes the upstream flow and the target shared flow, and each call with a
        // command acts on that pair. START must pass 4 and 5 from upstream to both collectors,
        // after the replayed 2 and 3.
        val cmd = CameraSuspendLambda(flow { emit(4); yield(); emit(5) }, sf, null, 0)
        call(cmd, SharingCommand.START)
        chs.forEach { assertEquals(listOf(2, 3, 4, 5), it.take(4)) }
        // STOP leaves the replay cache as it was, while STOP_AND_RESET_REPLAY_CACHE empties it.
        // After the reset, a later collector sees only new emissions such as 6.
        call(cmd, SharingCommand.STOP)
        assertEquals(listOf(4, 5), sf.replayCache)
        call(cmd, SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        assertEquals(emptyList<Any?>(), sf.replayCache)
        val late = Channel<Any?>(UNLIMITED)
        into(sf, late)
        sf.emit(6)
        assertEquals(6, late.receive())
        // The collectors started by into never finish, so they are cancelled here or runBlocking
        // would not return.
        coroutineContext.cancelChildren()
    }

    @Test
    fun variant1StartsUpstreamPerStrategy() = runBlocking {
        val ev = Channel<String>(UNLIMITED)
        // Sends "up" when collection starts and "down" from finally when collection is cancelled,
        // so ev records each start and stop of the upstream.
        val up = flow { ev.send("up"); try { emit(1); awaitCancellation() } finally { ev.trySend("down") } }
        // Launches variant 1 with the given strategy, the upstream and a fresh shared flow,
        // passing the launched scope as the call argument. Returns the shared flow for tests to
        // subscribe to.
        fun share(started: SharingStarted) = SharedFlowImpl(1, 1, SUSPEND).also { sf ->
            launch { call(CameraSuspendLambda(started, up, sf, null, 1), this) }
        }
        val eager = share(SharingStartedHolder.EAGERLY)
        // EAGERLY must start the upstream without any subscriber, and the upstream's 1 lands in
        // the replay cache.
        assertEquals("up", ev.receive())
        assertEquals(listOf(1), eager.replayCache)
        for (lazy in listOf(share(SharingStartedHolder.LAZILY), share(WhileSubscribedStrategy()))) {
            // The yields give the newly launched sharing coroutine time to run. An empty ev
            // afterwards shows that LAZILY and WhileSubscribed have not yet started the upstream.
            repeat(5) { yield() }
            assertTrue(ev.tryReceive().isFailure)
            val got = Channel<Any?>(UNLIMITED)
            // The first subscriber must start the upstream and receive its 1.
            val c = into(lazy, got)
            assertEquals("up", ev.receive())
            assertEquals(1, got.receive())
            c.cancel()
        }
        // Cancelling the subscribers must lead to at least one upstream being cancelled, which
        // shows up as "down".
        assertEquals("down", ev.receive())
        coroutineContext.cancelChildren()
    }

    private suspend fun first(f: Flow, pred: Any) =
        suspendCoroutineUninterceptedOrReturn<Any?> { FlowOperators.first(f, pred, it) }

    @Test
    fun firstReturnsMatchStopsUpstreamOrThrows() = runBlocking {
        var after = false
        // 0 fails the predicate and 3 passes. after staying false shows that collection stopped at
        // the match and never reached the emit of 4.
        assertEquals(3, first(flow { emit(0); emit(3); after = true; emit(4) }, FirstPredicateLambda(2, null, 0)))
        assertFalse(after)
        // The yield inside the predicate makes it really suspend, which covers the resumed path.
        assertEquals(4, first(flowOf(1, 4, 5), p { yield(); it == 4 }))
        // When no element matches, NoSuchElementException is expected.
        assertTrue(runCatching { first(flowOf(0), FirstPredicateLambda(2, null, 0)) }.exceptionOrNull() is NoSuchElementException)
    }

    private suspend fun first(f: Flow) = suspendCoroutineUninterceptedOrReturn<Any?> { n0_2.first(f, it) }

    @Test
    fun firstWithoutPredicateStopsUpstreamOrThrows() = runBlocking {
        var after = false
        // The yield forces a suspension before the first value. after staying false shows that the
        // upstream stops after the first element.
        assertEquals(7, first(flow { yield(); emit(7); after = true; emit(8) }))
        assertFalse(after)
        // An empty flow must fail with exactly this message.
        assertEquals("Expected at least one element", runCatching { first(emptyFlow<Any?>()) }.exceptionOrNull()?.message)
    }

    @Test
    fun operatorsRunThroughTheirCollectors() = runBlocking {
        val start: suspend FlowCollector.() -> Unit = { emit(0) }
        // The expected [2, 3, -1] requires three things of this chain. start puts 0 ahead of 1, 2,
        // 3, 4, 1. The below-4 predicate keeps 0 to 3 and ends before the trailing 1. The below-2
        // predicate drops the leading 0 and 1.
        val taken = FlowOperator(6, FlowOperator(3, start, flowOf(1, 2, 3, 4, 1)), p { yield(); (it as Int) < 4 })
        // done receives the completion cause, which is null on normal completion, so -1 is emitted
        // last.
        val done: suspend FlowCollector.(Throwable?) -> Unit = { emit(it ?: -1) }
        val out = FlowOperator(2, FlowOperator(taken, p { yield(); (it as Int) < 2 }), done).map { yield(); it }.toList()
        assertEquals(listOf(2, 3, -1), out)
        val boom = IllegalStateException("boom")
        var seen: Throwable? = null
        val onDone: suspend FlowCollector.(Throwable?) -> Unit = { seen = it }
        // When the upstream throws, onDone must get that same throwable, and the collection must
        // still fail with it.
        assertEquals("boom", runCatching { FlowOperator(2, flow { emit(1); throw boom }, onDone).collect {} }.exceptionOrNull()?.message)
        assertSame(boom, seen)
        // Only consecutive repeats are dropped, so the final 1 after the 2s passes again.
        assertEquals(listOf(1, 2, 1), FlowOps.distinctUntilChanged(flowOf(1, 1, 2, 2, 1)).map { yield(); it }.toList())
        val got = mutableListOf<Any?>()
        val caught = suspendCoroutineUninterceptedOrReturn<Any?> { n0_2.f(flow { emit(1); throw boom }, FlowCollector { yield(); got += it }, it) }
        assertSame(boom, caught)
        assertEquals(listOf(1), got)
        val down = runCatching { suspendCoroutineUninterceptedOrReturn<Any?> { n0_2.f(flowOf(1), FlowCollector { throw boom }, it) } }
        assertEquals("boom", down.exceptionOrNull()?.message)
    }

    @Test
    fun transformLatestRunsForLatestValueWithOrWithoutChannel() = runBlocking {
        val transform: suspend FlowCollector.(Any?) -> Unit = { yield(); emit(it to currentCoroutineContext()[CoroutineName]?.name) }
        val where: suspend (Any?) -> Any? = { yield(); it to currentCoroutineContext()[CoroutineName] }
        fun latest(ctx: CoroutineContext, cap: Int) = TransformLatestFlow(transform, flowOf(1, 2, 3), ctx, cap, SUSPEND)
        // The yield in transform lets each newer value cancel the block for the older one, so only
        // the pair for 3 comes out. The downstream map runs without a CoroutineName.
        assertEquals(listOf((3 to null) to null), latest(EmptyCoroutineContext, -2).map(where).toList())
        // With CoroutineName x given, the transform runs under that name while the downstream
        // stage still has none. The context therefore reaches only the transform side.
        assertEquals(listOf((3 to "x") to null), latest(CoroutineName("x"), -3).map(where).toList())
    }

    @Test
    fun variant15WrapsSendOutcome() = runBlocking {
        val ch = Channel<Any?>()
        // The rendezvous send of "a" can only finish once this receiver runs.
        launch { assertEquals("a", ch.receive()) }
        // Variant 15 returns the send outcome as a ChannelResult, which here reports success.
        assertTrue((call(CameraSuspendLambda(ch, "a", null, 15), this) as ChannelResult).isSuccess)
        ch.close(IllegalStateException("gone"))
        // After the channel is closed with a cause, the send is reported as closed, and the result
        // carries that cause instead of it being thrown.
        val closed = call(CameraSuspendLambda(ch, "b", null, 15), this) as ChannelResult
        assertTrue(closed.isClosed)
        assertEquals("gone", closed.exceptionOrNull()?.message)
    }

    @Test
    fun switchingKinds0And9And10() = runBlocking {
        var ended = false
        // Kind 0 collects the flow to its end, past the yield, and returns Unit.
        assertEquals(Unit, call(SwitchingCoroutine(flow { emit(1); yield(); ended = true }, null, 0), this))
        assertTrue(ended)
        // Runs a block through the two-argument constructor as the body of an async inside
        // coroutineScope, returning the block's value or rethrowing its failure.
        suspend fun kind9(block: suspend () -> Any?) =
            coroutineScope { async(block = SwitchingCoroutine(block as Function1<Any?, Any?>, null) as suspend CoroutineScope.() -> Any?).await() }
        for (v in listOf("v", null)) {
            // Both a value and null must come back unchanged after a real suspension in delay.
            assertEquals(v, kind9 { delay(1); v })
            val d = CompletableDeferred<Any?>()
            launch { d.complete(v) }
            // Kind 10 awaits the Deferred, which only the launched coroutine completes, so the
            // call has to suspend first.
            assertEquals(v, call(SwitchingCoroutine(d, null, 10), this))
        }
        assertEquals("boom", runCatching { kind9 { yield(); throw IllegalStateException("boom") } }.exceptionOrNull()?.message)
    }
}
