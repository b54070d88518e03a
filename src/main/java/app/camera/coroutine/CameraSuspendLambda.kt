/*
 * Runs many small suspend bodies through one class, with an integer variant choosing a body: 0 to
 * 14, plus a fallback for any other value. A caller builds a template instance that holds captured
 * values. invoke(p1, p2) calls create, which copies those values into a fresh instance bound to
 * the continuation p2 and, for some variants, stores p1 in capturedD. invokeSuspend then runs the
 * chosen body. Before each suspending call, a body sets label and saves in capturedB or capturedD
 * any locals it needs later. On resume, it checks the result and continues from that label. The
 * bodies cover flow sharing, channel production, camera presence and shutdown, request submission,
 * store reads and writes, window listeners, a processing queue and sharing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.camera.coroutine

import adapters.ChannelConsumer
import adapters.FlowOperator
import android.app.Activity
import android.content.Intent
import android.util.Log
import app.util.Logger
import camera2.Camera2Backend
import camera2.CameraErrorEvent
import camera2.CameraOpenerHolder
import camera2.CameraStateCallback
import camera2.CameraStatusListener
import camera2.ClosableCamera
import camera2.CloseAllRequest
import camera2.ErrorSource
import cameraid.CameraErrorCode
import cameraid.CameraIds
import camerapipe.ParameterSet
import camerapipe.PendingRequest
import camerapipe.RequestOptions
import camerapipe.RequestQueue
import camerapipe.RequestSession
import channels.BufferedChannel
import channels.ChannelResult
import channels.ClosedResult
import channels.FailedResult
import channels.ProducerCoroutine
import common.CameraErrorCodes
import common.ChannelFactory
import common.FutureAwait
import common.ProduceSupport
import coroutines.Builders
import coroutines.CompletableDeferredImpl
import coroutines.JobSupport
import datastore.Data
import datastore.DataStoreCollectLambda
import datastore.DataStoreLambda
import datastore.Final
import datastore.ReadException
import datastore.State
import datastore.DataStoreImpl
import datastore.UnInitialized
import datastore.UpdateMessage
import executors.InlineExecutor
import flowinternal.ChannelFlow
import flowinternal.ChannelFlowLambda
import flowinternal.TransformLatestFlow
import futures.QueryFuture
import holders.MultiHolder
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.NopCollector
import presence.PipePresenceSource
import presence.PresenceLambda
import presence.SelectLambda
import presence.ShareCallbacks
import processing.PruningProcessingQueue
import selects.ClauseData
import selects.SelectImplementation
import sharing.ShareController
import status.StatusFlag
import sync.Mutex
import windowbackend.WindowBackend
import windowinfo.UnregisterLambda
import windowinfo.WindowInfoSource
import wrappers.ErrorReporter
import wrappers.MultiRef
import wrappers.TaggedHolder

/**
 * Several two-argument suspend lambda bodies sharing one class; [variant] selects the body
 * and [label] holds the resume point of its state machine.
 */
class CameraSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Zero means the body has not started. A body sets a positive value just before each call that
     * may suspend. Any value that a body does not expect makes it log the resume-before-invoke
     * message and return null, or Unit for variant 10's label 2.
     */
    var label: Int = 0

    /**
     * Fixed at construction, and read by invoke, create and invokeSuspend. create passes the same
     * number to the copy. The dedicated DataStoreImpl constructor hard-codes 8, and the fallback
     * copy is built with 15.
     */
    val variant: Int

    /**
     * Every constructor sets this field and nothing reassigns it. In most variants it holds the
     * last captured object.
     */
    val capturedC: Any?

    var capturedB: Any? = null

    /**
     * For variants whose create stores the invoke argument, this holds that argument, such as a
     * scope, command or collector. For others it holds a captured object. Variants 6, 7, 10 and 13
     * also use it, together with capturedB, to keep locals across a suspension. Several bodies
     * null it before a long suspension.
     */
    var capturedD: Any? = null

    /**
     * Used only for variant 8. The block must be a SuspendLambda or the cast throws
     * ClassCastException at construction.
     */
    constructor(resolver: DataStoreImpl, block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        variant = 8
        capturedB = resolver
        capturedC = block as SuspendLambda
    }

    /**
     * Two captured values go into capturedB and capturedC. capturedD stays null until create
     * stores the invoke argument or a body writes it.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, variant: Int) : super(2, completion) {
        this.variant = variant
        capturedB = first
        capturedC = second
    }

    /**
     * The first argument goes into capturedD, not capturedB. Callers pass three captures in D, B,
     * C order, and create reads them back in that order.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<Any?>?, variant: Int) : super(2, completion) {
        this.variant = variant
        capturedD = first
        capturedB = second
        capturedC = third
    }

    /**
     * The completion comes second here. The session lands in capturedD, and the other two captures
     * in capturedB and capturedC, as variants 4 and 5 expect.
     */
    constructor(session: RequestSession, completion: Continuation<Any?>?, first: Any?, second: Any?, variant: Int) : super(2, completion) {
        this.variant = variant
        capturedD = session
        capturedB = first
        capturedC = second
    }

    /**
     * A single capture goes into capturedC. capturedB and capturedD start null, so bodies that use
     * them must fill them themselves, as variant 6 does.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, variant: Int) : super(2, completion) {
        this.variant = variant
        capturedC = captured
    }

    /**
     * Each branch follows the same path: cast p1 to the type its variant expects, build a fresh
     * instance with create, and start it with a Unit success result. The template itself is never
     * run, so it can be invoked again. p2 must be the caller's Continuation. The return value is
     * either COROUTINE_SUSPENDED or the body's final result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                // A p1 that is not a SharingCommand throws ClassCastException before any instance
                // is created. Every other branch works the same way with its own expected type.
                val command = p1 as SharingCommand
                return (create(command, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            1 -> {
                val scope = p1 as CoroutineScope
                return (create(scope, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            2 -> {
                val scope = p1 as CoroutineScope
                return (create(scope, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            3 -> {
                val cameras = p1 as List<*>
                return (create(cameras, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            4 -> {
                val scope = p1 as CoroutineScope
                return (create(scope, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            5 -> {
                val scope = p1 as CoroutineScope
                return (create(scope, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            6 -> {
                val scope = p1 as CoroutineScope
                return (create(scope, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            7 -> {
                // Variant 7 is started with a flow collector, not a scope. create stores it in
                // capturedD for the body to emit into.
                val collector = p1 as FlowCollector
                return (create(collector, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            8 -> {
                val scope = p1 as CoroutineScope
                return (create(scope, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            9 -> {
                // Variant 9 receives the producer coroutine whose channel the registered window
                // listener feeds.
                val producer = p1 as ProducerCoroutine
                return (create(producer, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            10 -> {
                val scope = p1 as CoroutineScope
                return (create(scope, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            11 -> {
                val scope = p1 as CoroutineScope
                return (create(scope, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            12 -> {
                val scope = p1 as CoroutineScope
                return (create(scope, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            13 -> {
                val scope = p1 as CoroutineScope
                return (create(scope, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            14 -> {
                val scope = p1 as CoroutineScope
                return (create(scope, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            else -> {
                val scope = p1 as CoroutineScope
                return (create(scope, p2 as Continuation<*>) as CameraSuspendLambda).invokeSuspend(Result.success(Unit))
            }
        }
    }

    /**
     * Copies the captured fields and variant into a new instance bound to completion. For variants
     * 0, 2, 3, 7, 8, 9, 13 and the fallback, value is stored in the copy's capturedD. Variants 1,
     * 4, 5, 6, 10, 11, 12 and 14 ignore value. A captured field of the wrong type throws
     * ClassCastException here, before any body code runs.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        when (variant) {
            0 -> {
                // The copy keeps the upstream flow in capturedB and the shared flow in capturedC.
                // The SharingCommand being applied goes into capturedD.
                val lambda = CameraSuspendLambda(capturedB as Flow, capturedC as SharedFlowImpl, continuation, 0)
                lambda.capturedD = value
                return lambda as Continuation<Unit>
            }
            // Uses the three-capture constructor so the SharingStarted strategy stays in
            // capturedD, where variant 1's body reads it.
            1 -> return CameraSuspendLambda(capturedD as SharingStarted, capturedB as Flow, capturedC as SharedFlowImpl, continuation, 1) as Continuation<Unit>
            2 -> {
                val lambda = CameraSuspendLambda(capturedB as FlowCollector, capturedC as ChannelFlow, continuation, 2)
                lambda.capturedD = value
                return lambda as Continuation<Unit>
            }
            3 -> {
                val lambda = CameraSuspendLambda(capturedB as PipePresenceSource, capturedC as Ref.BooleanRef, continuation, 3)
                lambda.capturedD = value
                return lambda as Continuation<Unit>
            }
            // The session-first constructor keeps the session in capturedD and the request list
            // and options in capturedB and capturedC.
            4 -> return CameraSuspendLambda(capturedD as RequestSession, continuation, capturedB as List<*>, capturedC as RequestOptions, 4) as Continuation<Unit>
            5 -> return CameraSuspendLambda(capturedD as RequestSession, continuation, capturedB as ParameterSet, capturedC as Map<*, *>, 5) as Continuation<Unit>
            // Only the queue is copied. The body later stores the queue in capturedB and its mutex
            // in capturedD.
            6 -> return CameraSuspendLambda(capturedC as RequestQueue, continuation, 6) as Continuation<Unit>
            7 -> {
                val lambda = CameraSuspendLambda(capturedC as DataStoreImpl, continuation, 7)
                lambda.capturedD = value
                return lambda as Continuation<Unit>
            }
            8 -> {
                // Goes through the dedicated constructor, which sets variant 8 itself, so no
                // variant number is passed here.
                val lambda = CameraSuspendLambda(capturedB as DataStoreImpl, capturedC as SuspendLambda as Function2<Any?, Any?, Any?>, continuation)
                lambda.capturedD = value
                return lambda as Continuation<Unit>
            }
            9 -> {
                val lambda = CameraSuspendLambda(capturedB as WindowInfoSource, capturedC as Activity, continuation, 9)
                lambda.capturedD = value
                return lambda as Continuation<Unit>
            }
            10 -> return CameraSuspendLambda(capturedC as Camera2Backend, continuation, 10) as Continuation<Unit>
            11 -> return CameraSuspendLambda(capturedD as MultiHolder, capturedB as String, capturedC as CameraStatusListener, continuation, 11) as Continuation<Unit>
            12 -> return CameraSuspendLambda(capturedD as CameraOpenerHolder, capturedB as String, capturedC as CameraStateCallback, continuation, 12) as Continuation<Unit>
            13 -> {
                val lambda = CameraSuspendLambda(capturedC as PruningProcessingQueue, continuation, 13)
                lambda.capturedD = value
                return lambda as Continuation<Unit>
            }
            14 -> return CameraSuspendLambda(capturedD as ShareController, capturedB as ShareCallbacks, capturedC as Map<*, *>, continuation, 14) as Continuation<Unit>
            else -> {
                // The copy is built with 15, so it also takes the fallback branch. The channel and
                // element carry over, and the scope from invoke goes into capturedD.
                val lambda = CameraSuspendLambda(capturedB as SendChannel<Any?>, capturedC, continuation, 15)
                lambda.capturedD = value
                return lambda as Continuation<Unit>
            }
        }
    }

    /**
     * Each branch first reads label. Zero runs the body from the top, and any handled non-zero
     * label resumes after the matching suspension. result.throwOnFailure rethrows a failure that
     * the suspending call resumed with, unless a branch catches it. Returning COROUTINE_SUSPENDED
     * hands control back until the callee resumes this continuation.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        var outcome: Any? = null
        when (variant) {
            // Applies one sharing command to the shared flow.
            0 -> {
                val sharedFlow = capturedC as SharedFlowImpl
                // The command comes from the invoke argument. A null or unrecognised command falls
                // into the else branch below.
                val command = capturedD as SharingCommand?
                val suspended = COROUTINE_SUSPENDED
                val state = label
                // Label 1 means the upstream collection has finished. After the failure check, the
                // body returns Unit.
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    when (command) {
                        SharingCommand.START -> {
                            val upstream = capturedB as Flow
                            // Drops the command reference before the collection, which lasts until
                            // upstream completes.
                            capturedD = null
                            label = 1
                            // Emits every upstream value into the shared flow. The call returns
                            // only when upstream completes, or suspends in between.
                            if (upstream.collect(sharedFlow, this) === suspended) {
                                return suspended
                            }
                        }
                        // STOP does nothing in this body and returns Unit at once.
                        SharingCommand.STOP -> {}
                        // The shared flow's monitor guards the buffer indices, so this update
                        // cannot interleave with other locked buffer changes.
                        SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> synchronized(sharedFlow) {
                            // The first and third arguments are both head plus bufferSize, the end
                            // of the buffer. The fourth adds queueSize. For example, head 5,
                            // bufferSize 3 and queueSize 2 pass 8, the current minimum collector
                            // index, 8 and 10.
                            sharedFlow.updateBufferLocked(
                                sharedFlow.head() + sharedFlow.bufferSize,
                                sharedFlow.minCollectorIndex,
                                sharedFlow.head() + sharedFlow.bufferSize,
                                sharedFlow.head() + sharedFlow.bufferSize + sharedFlow.queueSize
                            )
                        }
                        else -> {
                            // Reached for any command other than the three listed, including null.
                            // The return only runs if the helper returns instead of throwing.
                            ExceptionHelper.throwUnmatchedBranch()
                            return outcome
                        }
                    }
                }
                outcome = Unit
                return outcome
            }
            // Starts sharing the upstream flow according to the sharing strategy.
            1 -> {
                val unit = Unit
                val upstream = capturedB as Flow
                val sharedFlow = capturedC as SharedFlowImpl
                val suspended = COROUTINE_SUSPENDED
                val state = label
                // Label 1 follows the eager collection, and labels 3 and 4 follow the lazy
                // collection and the command pipeline. All three finish with Unit. Label 2 follows
                // the wait for a subscriber and falls through to the lazy collection.
                if (state != 0) {
                    if (state == 1) {
                        result.throwOnFailure()
                        return unit
                    }
                    if (state != 2) {
                        if (state != 3 && state != 4) {
                            Logger.d("call to 'resume' before 'invoke' with coroutine")
                            return outcome
                        }
                        result.throwOnFailure()
                        return unit
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val started = capturedD as SharingStarted
                    // Identity comparison, so only that exact strategy object starts collecting
                    // immediately.
                    if (started === StartStrategies.EAGERLY) {
                        label = 1
                        if (upstream.collect(sharedFlow, this) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    // Any strategy other than EAGERLY and LAZILY is driven by the subscription
                    // count through the command pipeline below.
                    if (started !== StartStrategies.LAZILY) {
                        val subscriptionCount: StateFlow<Int> = sharedFlow.subscriptionCount()
                        val commandLambda = CommandLambda(started, null)
                        val concurrency = MergeConstants.DEFAULT_CONCURRENCY
                        val emptyContext = EmptyCoroutineContext
                        val overflow = BufferOverflow.SUSPEND
                        // Subscription counts feed CommandLambda, built from the strategy. Its
                        // output passes through FlowStepLambda and two distinctUntilChanged
                        // stages, so repeated commands are dropped before they reach the shared
                        // flow.
                        val commands = TransformLatestFlow(commandLambda, subscriptionCount, emptyContext, -2, overflow)
                        val stepLambda = FlowStepLambda(2, null, 0)
                        val distinct: Flow = FlowOps.distinctUntilChanged(FlowOps.distinctUntilChanged(FlowOperator(commands, stepLambda)))
                        // Built with a null completion and variant 0. It acts as a template that
                        // is invoked per command, with create supplying each command as capturedD.
                        val commandCollector = CameraSuspendLambda(upstream, sharedFlow, null, 0)
                        // Set before the pipeline is built and collected, so a suspension anywhere
                        // inside it resumes at label 4 and finishes with Unit.
                        label = 4
                        val latestLambda = LatestTransformLambda(commandCollector, null)
                        // The final stage has buffer 0 and is collected into NopCollector. Every
                        // emitted value is discarded, so the collection exists only for the side
                        // effect of applying commands to the shared flow.
                        var collected = FlowOps.buffer(TransformLatestFlow(latestLambda, distinct, emptyContext, -2, overflow), 0).collect(NopCollector, this)
                        if (collected !== suspended) {
                            collected = unit
                        }
                        // Folds a non-suspended collect result into Unit, so the value returned is
                        // either the suspension marker or Unit.
                        if ((if (collected !== suspended) unit else collected) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    // LAZILY path: suspends in first until the subscription count passes the
                    // predicate, then falls through to the plain upstream collection at label 3.
                    val subscriptionCount: StateFlow<Int> = sharedFlow.subscriptionCount()
                    val predicate = FirstPredicateLambda(2, null, 0)
                    label = 2
                    if (FlowOps.first(subscriptionCount, predicate, this) === suspended) {
                        return suspended
                    }
                }
                // Reached by LAZILY after first returns or resumes with label 2. From then on,
                // collection continues until upstream completes, whatever the subscriber count.
                label = 3
                if (upstream.collect(sharedFlow, this) === suspended) {
                    return suspended
                }
                outcome = unit
                return outcome
            }
            // Produces the channel flow's values and emits them all to the collector.
            2 -> {
                val unit = Unit
                // The scope passed to invoke. It must be non-null, because the producer context is
                // derived from it below.
                val scope = capturedD as CoroutineScope?
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val collector = capturedB as FlowCollector
                    val channelFlow = capturedC as ChannelFlow
                    val flowContext: CoroutineContext = channelFlow.context
                    val capacity = channelFlow.capacity
                    // A capacity of -3 is passed on as -2, and every other value is passed
                    // unchanged. For example, 16 stays 16 and -3 becomes -2.
                    val produceCapacity = if (capacity == -3) -2 else capacity
                    val overflow = channelFlow.onBufferOverflow
                    val start = CoroutineStart.ATOMIC
                    val block = ChannelFlowLambda(channelFlow, null, 0)
                    val channel = ChannelFactory.create(produceCapacity, overflow, null, 4)
                    // The producer's context merges the scope with the channel flow's own context.
                    // A null scope throws NullPointerException here, before anything starts.
                    val producerContext = Builders.newCoroutineContext(scope!!, flowContext)
                    val producer = ProducerCoroutine(producerContext, channel)
                    // Starts ChannelFlowLambda in ATOMIC mode with the producer as receiver, so it
                    // sends its values into the channel created above.
                    producer.start(start, producer, block)
                    // Drops the scope reference before the emit-all loop, which may suspend many
                    // times.
                    capturedD = null
                    label = 1
                    // Receives from the producer's channel and emits each element to the collector
                    // until the channel is closed. Resumption lands at label 1, which returns
                    // Unit.
                    val emitted = FlowOps.emitAllImpl(collector, producer, true, this)
                    if ((if (emitted !== suspended) unit else emitted) === suspended) {
                        return suspended
                    }
                }
                outcome = unit
                return outcome
            }
            // Handles a new camera set emitted by the presence flow.
            3 -> {
                // Shared across emissions, this flag stays true until a camera set has been
                // handled with a fresh query while monitoring is on.
                val firstEmission = capturedC as Ref.BooleanRef
                val source = capturedB as PipePresenceSource
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    result.throwOnFailure()
                    // Resume after the fresh query: the flag is cleared only now, once the await
                    // has completed without failure.
                    firstEmission.element = false
                } else {
                    result.throwOnFailure()
                    val cameras = capturedD as List<*>
                    Log.d("PipePresenceSrc", "Flow emitted new camera set: " + cameras.joinToString())
                    // When monitoring is off, the set is only logged. The flag is untouched, so
                    // the next set that arrives while monitoring is on still triggers the fresh
                    // query.
                    if (!source.monitoring.get()) {
                        Log.d("PipePresenceSrc", "Ignoring camera update because monitoring is stopped.")
                    } else if (!firstEmission.element) {
                        // After the first handled set, each emitted list goes straight to
                        // updateCameras.
                        source.updateCameras(cameras, null)
                    } else {
                        Log.i("PipePresenceSrc", "Handling first camera set, triggering fresh query.")
                        // The first set's contents are not passed on. Instead a fresh query is
                        // issued and awaited at label 1.
                        val query: QueryFuture = source.queryFresh()
                        label = 1
                        if (FutureAwait.await(query, this) === suspended) {
                            return suspended
                        }
                        firstEmission.element = false
                    }
                }
                outcome = Unit
                return outcome
            }
            // Submits the requests and awaits the result.
            4 -> {
                // Starts as the suspension marker so the awaited result can be compared with it.
                // The branch returns either the marker or the awaited value.
                var value: Any? = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        result.throwOnFailure()
                        // On resume, the deferred's result becomes this body's return value, after
                        // any failure is rethrown.
                        value = result.getOrNull()
                    } else {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    result.throwOnFailure()
                    // The session's processor queues the requests with the given options and
                    // returns a Deferred for their result.
                    val deferred: Deferred<Any?> = RequestSession.accessProcessor(capturedD as RequestSession).submitRequests(capturedB as List<*>, capturedC as RequestOptions)
                    label = 1
                    val awaited = (deferred as CompletableDeferredImpl).await(this)
                    if (awaited !== value) {
                        value = awaited
                    }
                }
                return value
            }
            // Submits the parameters and awaits the result.
            5 -> {
                var value: Any? = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        result.throwOnFailure()
                        // Same resume rule as variant 4: the awaited value is returned after the
                        // failure check.
                        value = result.getOrNull()
                    } else {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    result.throwOnFailure()
                    // Like variant 4, but submits a parameter set and a map, and awaits their
                    // Deferred.
                    val deferred: Deferred<Any?> = RequestSession.accessProcessor(capturedD as RequestSession).submitParameters(capturedB as ParameterSet, capturedC as Map<*, *>)
                    label = 1
                    val awaited = (deferred as CompletableDeferredImpl).await(this)
                    if (awaited !== value) {
                        value = awaited
                    }
                }
                return value
            }
            // Drains the pending requests while holding the queue's lock.
            6 -> {
                val suspended = COROUTINE_SUSPENDED
                val state = label
                // On resume these come from the saved fields. On first run they come from
                // capturedC and its mutex.
                val queue: RequestQueue
                val mutex: Mutex
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    queue = capturedB as RequestQueue
                    mutex = capturedD as Mutex
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    queue = capturedC as RequestQueue
                    mutex = queue.mutex
                    // Saved so that a resume at label 1, after the lock is acquired, can find the
                    // mutex and queue again.
                    capturedD = mutex
                    capturedB = queue
                    label = 1
                    // When lock suspends, the body resumes at label 1 already holding the mutex
                    // and goes straight to the drain.
                    if (mutex.lock(this) === suspended) {
                        return suspended
                    }
                }
                // Every pending entry is removed while the mutex is held. Each entry must be a
                // PendingRequest or the cast throws. finally releases the mutex in either case.
                try {
                    while (!queue.pending.isEmpty()) {
                        val request = queue.pending.poll() as PendingRequest
                    }
                } finally {
                    mutex.unlock(null)
                }
                outcome = Unit
                return outcome
            }
            // Reads the current data, emits it and then follows the state flow.
            7 -> {
                val unit = Unit
                val dataStore = capturedC as DataStoreImpl
                val suspended = COROUTINE_SUSPENDED
                val state = label
                // These are restored from fields when resuming after the initial emit at label 2.
                val collector: FlowCollector
                val current: State
                // Label 2: the current value has already been emitted, so the body goes straight
                // to following the state flow with the saved state.
                if (state == 2) {
                    current = capturedB as Data
                    collector = capturedD as FlowCollector
                    result.throwOnFailure()
                } else {
                    val readResult: Any?
                    if (state != 0) {
                        if (state != 1) {
                            // Label 3 means collecting the update flow has finished, so Unit is
                            // returned.
                            if (state == 3) {
                                result.throwOnFailure()
                                return unit
                            }
                            Logger.d("call to 'resume' before 'invoke' with coroutine")
                            return outcome
                        }
                        collector = capturedD as FlowCollector
                        result.throwOnFailure()
                        readResult = result.getOrNull()
                    } else {
                        result.throwOnFailure()
                        collector = capturedD as FlowCollector
                        // Keeps the collector in capturedD so a resume after the read at label 1
                        // can recover it.
                        capturedD = collector
                        label = 1
                        // Reads the current state in the store scope's context by running
                        // DataStoreLambda variant 2.
                        readResult = Builders.withContext(dataStore.scope.coroutineContext(), DataStoreLambda(dataStore, null, 2), this)
                        if (readResult === suspended) {
                            return suspended
                        }
                    }
                    // Data emits its value first. UnInitialized logs and returns null.
                    // ReadException rethrows the stored exception. Final finishes with Unit. Any
                    // other State skips the initial emit and goes on to follow the state flow.
                    current = readResult as State
                    if (current is Data) {
                        val value = current.value
                        capturedD = collector
                        // Saved so that, after the emit resumes at label 2, the same state can
                        // seed the mapping stage below.
                        capturedB = current
                        label = 2
                        if (collector.emit(value, this) === suspended) {
                            return suspended
                        }
                    } else {
                        if (current is UnInitialized) {
                            Logger.d("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                            return outcome
                        }
                        if (current is ReadException) {
                            throw current.readException
                        }
                        if (current is Final) {
                            return unit
                        }
                    }
                }
                // Builds the update flow from the in-memory state flow: a stage with the read
                // lambda, a step stage, a PresenceLambda stage seeded with the state just handled,
                // a tagged wrapper, and a final stage that runs DataStoreCollectLambda.
                val stateFlow = dataStore.inMemoryCache.stateFlow as StateFlowImpl
                val readLambda = DataStoreLambda(dataStore, null, 0)
                val withStart = FlowOperator(3, readLambda, stateFlow)
                val stepLambda = FlowStepLambda(2, null, 1)
                val stepped = FlowOperator(6, withStart, stepLambda)
                val stateLambda = PresenceLambda(current, null, 5)
                val mapped = FlowOperator(stepped, stateLambda)
                val wrapped = TaggedHolder(11, mapped)
                val completionLambda = DataStoreCollectLambda(dataStore, null)
                val updates = FlowOperator(2, wrapped, completionLambda)
                // Clears the saved locals before a collection that can last as long as the state
                // flow keeps emitting.
                capturedD = null
                capturedB = null
                label = 3
                // A ThrowingCollector makes the body throw its stored error instead of collecting.
                if (collector is ThrowingCollector) {
                    throw collector.error
                }
                val emitted = updates.collect(collector, this)
                // A collect that does not suspend is treated as finished, and the body returns
                // Unit.
                if ((if (emitted !== suspended) unit else emitted) === suspended) {
                    return suspended
                }
                outcome = unit
                return outcome
            }
            // Sends an update to the write actor and awaits its acknowledgement.
            8 -> {
                val dataStore = capturedB as DataStoreImpl
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        result.throwOnFailure()
                        outcome = result.getOrNull()
                    } else {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    result.throwOnFailure()
                    // The scope passed to invoke. Its context travels with the update message.
                    val scope = capturedD as CoroutineScope
                    // The body's result is whatever value completes this deferred, since the body
                    // awaits it after sending.
                    val ack = CompletableDeferredImpl()
                    // The message carries the in-memory state as it is at send time, together with
                    // the transform block.
                    val currentState: State = dataStore.inMemoryCache.currentState()
                    val update = UpdateMessage(capturedC as SuspendLambda as Function2<Any?, Any?, Any?>, ack, currentState, scope.coroutineContext())
                    val actor: MultiHolder = dataStore.writeActor
                    // trySend does not suspend. The actor's third slot must be a BufferedChannel,
                    // and the result classes below tell the outcomes apart.
                    val sendResult = (actor.third as BufferedChannel).trySend(update)
                    // A closed channel rethrows its close cause. A normal close becomes a
                    // ClosedSendChannelException instead.
                    if (sendResult is ClosedResult) {
                        val cause = sendResult.cause
                        throw cause ?: ClosedSendChannelException("Channel was closed normally")
                    }
                    // A failed send to a channel that is not closed only logs and returns null,
                    // without awaiting the acknowledgement.
                    if (sendResult !is FailedResult) {
                        // The counter in the fourth slot starts the consumer only on the move from
                        // 0. For example, 0 to 1 launches ChannelFlowLambda in the actor's scope,
                        // while 1 to 2 leaves the running one to pick up the message.
                        if (((actor.fourth as TaggedHolder).value as AtomicInteger).getAndIncrement() == 0) {
                            Builders.launch(actor.first as CoroutineScope, null, ChannelFlowLambda(actor, null, 9), 3)
                        }
                        label = 1
                        // Returns either the suspension marker or the acknowledged value directly.
                        // On resume, label 1 returns the value from the result.
                        outcome = ack.await(this)
                        if (outcome === suspended) {
                            outcome = suspended
                        }
                    } else {
                        Logger.d("Check failed.")
                    }
                }
                return outcome
            }
            // Registers a listener for the activity and unregisters it when the channel closes.
            9 -> {
                val source = capturedB as WindowInfoSource
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The producer passed to invoke. The listener delivers window updates into its
                    // channel through the consumer.
                    val producer = capturedD as ProducerCoroutine
                    // The consumer is registered with an inline executor for the captured
                    // activity. The same consumer object is later given to the unregister lambda,
                    // so exactly this listener is removed.
                    val consumer = ChannelConsumer(3, producer)
                    (source.backend as WindowBackend).registerListener(capturedC as Activity, InlineExecutor(), consumer)
                    val unregister = UnregisterLambda(0, source, consumer)
                    label = 1
                    // Suspends until the producer's channel is closed or the producer is
                    // cancelled, then runs the unregister lambda. Label 1 returns Unit.
                    if (ProduceSupport.awaitClose(producer, unregister, this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                return outcome
            }
            // Awaits closure of every active camera, then closes all cameras.
            10 -> {
                val suspended = COROUTINE_SUSPENDED
                val state = label
                // The iterator and current camera are saved in capturedD and capturedB, so a
                // resume at label 1 continues with the next camera.
                var cameras: Iterator<*>
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            result.throwOnFailure()
                            return Unit
                        }
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    val camera = capturedB as ClosableCamera
                    cameras = capturedD as Iterator<*>
                    result.throwOnFailure()
                    // A resumed false result only logs a warning, and the loop goes on to the next
                    // camera.
                    if (!(result.getOrNull() as Boolean)) {
                        Log.w("CXCP", "Failed to await closure from $camera!")
                    }
                } else {
                    result.throwOnFailure()
                    val backend = capturedC as Camera2Backend
                    // The set reference is read while holding the backend lock. The iteration
                    // below runs without that lock.
                    val active: Set<*> = synchronized(backend.lock) {
                        backend.activeCameras
                    }
                    cameras = active.iterator()
                }
                // Cameras are awaited one at a time, in iterator order. With an empty set, the
                // body goes straight to closing all.
                while (cameras.hasNext()) {
                    val camera = cameras.next() as ClosableCamera
                    Log.d("CXCP", "Camera2Backend#shutdownAsync: Awaiting closure from $camera")
                    capturedD = cameras
                    capturedB = camera
                    label = 1
                    val closed = camera.awaitClosed(this)
                    if (closed === suspended) {
                        return suspended
                    }
                    if (!(closed as Boolean)) {
                        Log.w("CXCP", "Failed to await closure from $camera!")
                    }
                }
                Log.d("CXCP", "Camera2Backend#shutdownAsync: Closing all cameras (if any)")
                val closer = (capturedC as Camera2Backend).closer
                val unit = Unit
                // The session's closed signal is completed before the close-all request is queued.
                closer.owner.session.closedSignal.complete(unit)
                val request = CloseAllRequest()
                val completion: JobSupport = request.completion
                // If the request cannot be queued, its completion is completed here, so the await
                // below returns instead of waiting on a request that was never sent.
                if ((closer.requests.channel as BufferedChannel).trySend(request) is FailedResult) {
                    Log.e("CXCP", "Camera close all request failed!")
                    completion.complete(unit)
                }
                capturedD = null
                capturedB = null
                label = 2
                // Label 2 covers this final wait, and resuming there returns Unit.
                if (completion.awaitInternal(this) === suspended) {
                    return suspended
                }
                outcome = Unit
                return outcome
            }
            // Collects the holder's flow with a collector for the camera id.
            11 -> {
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The holder's fourth slot must be a ChannelFlowSource. Collection lasts until
                    // that flow completes, and label 1 then returns Unit.
                    val channelFlow: ChannelFlow = (capturedD as MultiHolder).fourth as ChannelFlowSource
                    // The collector is built with tag 3, the camera id and the status listener,
                    // and receives every value the flow emits.
                    val collector = TaggedCollector(3, capturedB as String, capturedC as CameraStatusListener)
                    label = 1
                    if (channelFlow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                return outcome
            }
            // Opens the camera and reports a failure to the state callback.
            12 -> {
                val callback = capturedC as CameraStateCallback
                val cameraId = capturedB as String
                val suspended = COROUTINE_SUSPENDED
                val state = label
                val error: Exception
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    // Resume path: a failure delivered to label 1 is caught and handled by the
                    // reporting code below, like a failure thrown directly.
                    try {
                        result.throwOnFailure()
                        return outcome
                    } catch (e: Exception) {
                        error = e
                    }
                } else {
                    result.throwOnFailure()
                    try {
                        val opener: MultiRef = (capturedD as CameraOpenerHolder).opener
                        label = 1
                        // Label 1 is set before the open, and a normal return ends the body with
                        // null.
                        opener.openCamera(cameraId, callback)
                        if (Unit === suspended) {
                            outcome = suspended
                        }
                        return outcome
                    } catch (e: Exception) {
                        error = e
                    }
                }
                // Failure path: logs the formatted camera id, then maps the exception to an error
                // code.
                Log.w("CXCP", "Failed to open " + CameraIds.format(cameraId), error)
                val errorCode = CameraErrorCodes.fromException(error)
                // A code of 0 sends no event, so only a non-zero code reaches the callback, as a
                // CAMERA2_EXCEPTION error event with a null first argument.
                if (errorCode != 0) {
                    callback.onStateChange(null, CameraErrorEvent(ErrorSource.CAMERA2_EXCEPTION, CameraErrorCode(errorCode), error, 2))
                }
                CameraErrorCodes.fromException(error)
                return outcome
            }
            // Processes queued items one at a time until the scope is no longer active.
            13 -> {
                val queue = capturedC as PruningProcessingQueue
                val pending = queue.pending as ArrayDeque<Any?>
                val suspended = COROUTINE_SUSPENDED
                val state = label
                var error: Throwable? = null
                // The nested labelled runs act as exits. processingFailed logs the error, keeps
                // it, releases the queue and rethrows. scopeCancelled logs and goes to finished.
                // jobCancelled logs the item and falls into finished. finished clears the error,
                // so release gets null and the body returns null.
                run failed@{
                    run finished@{
                        var item: Any? = null
                        run jobCancelled@{
                            run scopeCancelled@{
                                run processingFailed@{
                                    val scope: CoroutineScope
                                    val activeJob: Ref.ObjectRef<Any?>
                                    if (state != 0) {
                                        if (state != 1) {
                                            Logger.d("call to 'resume' before 'invoke' with coroutine")
                                            return outcome
                                        }
                                        // On resume, the job holder and scope come from the saved
                                        // fields.
                                        activeJob = capturedB as Ref.ObjectRef<Any?>
                                        scope = capturedD as CoroutineScope
                                        try {
                                            result.throwOnFailure()
                                        } catch (e: CancellationException) {
                                            return@scopeCancelled
                                        } catch (e: Throwable) {
                                            error = e
                                            return@processingFailed
                                        }
                                        // At most one job runs at a time: a new job starts only
                                        // while the holder is empty and items are waiting. The
                                        // oldest item is removed only if its new job is not
                                        // already cancelled. Otherwise it stays queued and the
                                        // body ends through jobCancelled.
                                        if (!pending.isEmpty() && activeJob.element == null) {
                                            item = pending.first()
                                            val job: JobSupport = Builders.async(scope, null, null, ChannelFlowLambda(queue, item, null), 3)
                                            if (job.isCancelled()) {
                                                return@jobCancelled
                                            }
                                            pending.removeFirst()
                                            activeJob.element = job
                                        }
                                    } else {
                                        result.throwOnFailure()
                                        scope = capturedD as CoroutineScope
                                        // A new holder, whose element stays null until the first
                                        // job starts.
                                        activeJob = Ref.ObjectRef()
                                    }
                                    while (true) {
                                        // Checked at the top of each pass, so the loop ends at the
                                        // first pass where the scope is no longer active.
                                        if (!Builders.isActive(scope)) {
                                            return@finished
                                        }
                                        val selected: Any?
                                        try {
                                            val select = SelectImplementation(context)
                                            // The select waits on the queue channel's receive
                                            // clause. The clause that awaits the running job is
                                            // added only when a job exists.
                                            select.register((queue.channel as BufferedChannel).onReceive(), PresenceLambda(queue, null, 11))
                                            val running = activeJob.element as Deferred<Any?>?
                                            if (running != null) {
                                                select.register(running.onAwait(), SelectLambda(activeJob, null, 4))
                                            }
                                            // Saved before select can suspend, so a resume at
                                            // label 1 finds the scope and job holder.
                                            capturedD = scope
                                            capturedB = activeJob
                                            label = 1
                                            // If a clause is already chosen, complete finishes the
                                            // select at once. Otherwise doSelectSuspend may
                                            // suspend.
                                            selected = if (SelectImplementation.STATE.get(select) is ClauseData) select.complete(this) else select.doSelectSuspend(this)
                                        } catch (e: CancellationException) {
                                            return@scopeCancelled
                                        } catch (e: Throwable) {
                                            error = e
                                            return@processingFailed
                                        }
                                        if (selected === suspended) {
                                            return suspended
                                        }
                                        // The same start rule as on resume, applied after a select
                                        // that did not suspend.
                                        if (!pending.isEmpty() && activeJob.element == null) {
                                            item = pending.first()
                                            val job: JobSupport = Builders.async(scope, null, null, ChannelFlowLambda(queue, item, null), 3)
                                            if (job.isCancelled()) {
                                                return@jobCancelled
                                            }
                                            pending.removeFirst()
                                            activeJob.element = job
                                        }
                                    }
                                }
                                Log.e("CXCP", "Encountered exception during processing", error)
                                return@failed
                            }
                            Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                            return@finished
                        }
                        Log.i("CXCP", "Unable to process $item due to Job cancellation")
                    }
                    error = null
                }
                // Runs on every exit of the body. It gets the processing error, or null after
                // cancellation or a normal end.
                PruningProcessingQueue.release(queue, error)
                val thrown = error
                if (thrown != null) {
                    throw thrown
                }
                return outcome
            }
            // Builds the share intent on the dispatcher and starts sharing, reporting failures.
            14 -> {
                val unit = Unit
                val callbacks = capturedB as ShareCallbacks
                val reporter = callbacks.reporter as ErrorReporter
                val target = callbacks.target as MultiRef
                val controller = capturedD as ShareController
                val suspended = COROUTINE_SUSPENDED
                val state = label
                // Set by any non-cancellation failure from building or starting the share.
                // CancellationException is rethrown unchanged at each catch.
                lateinit var failure: Throwable
                run shareFailed@{
                    val intent: Any?
                    if (state != 0) {
                        if (state != 1) {
                            Logger.d("call to 'resume' before 'invoke' with coroutine")
                            return outcome
                        }
                        try {
                            result.throwOnFailure()
                            // On resume, the intent built on the dispatcher comes from the result.
                            // A failure there goes to the share-failed path.
                            intent = result.getOrNull()
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            failure = e
                            return@shareFailed
                        }
                    } else {
                        result.throwOnFailure()
                        try {
                            val dispatcher = controller.dispatcher as CoroutineDispatcher
                            // PresenceLambda variant 12 builds the intent from the controller and
                            // the captured map, and runs on the controller's dispatcher through
                            // withContext.
                            val block = PresenceLambda(controller, capturedC as Map<*, *>, null, 12)
                            label = 1
                            intent = Builders.withContext(dispatcher, block, this)
                            if (intent === suspended) {
                                return suspended
                            }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            failure = e
                            return@shareFailed
                        }
                    }
                    try {
                        // A result that is not an Intent throws ClassCastException, which is
                        // caught below and reported as a share failure.
                        ShareController.startShare(controller, intent as Intent)
                        val thrown = Result.success(unit).exceptionOrNull()
                        if (thrown == null) {
                            outcome = unit
                            return outcome
                        }
                        val status = target.payload as StatusFlag
                        status.flag.set(true)
                        status.value = null
                        reporter.report("Share failed", thrown.message, thrown)
                        outcome = unit
                        return outcome
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Failure path: sets the status flag, clears the status value and reports "Share
                // failed" with the throwable's message. The body then returns Unit instead of
                // rethrowing.
                val failed = Result.failure<Unit>(failure)
                val thrown = failed.exceptionOrNull()
                if (thrown == null) {
                    outcome = unit
                    return outcome
                }
                val status = target.payload as StatusFlag
                status.flag.set(true)
                status.value = null
                reporter.report("Share failed", thrown.message, thrown)
                outcome = unit
                return outcome
            }
            // Sends the element and wraps the outcome in a channel result.
            else -> {
                var value: Any? = Unit
                // The scope passed to invoke. It is cleared before sending and not otherwise used
                // in this body.
                val scope = capturedD as CoroutineScope?
                val suspended = COROUTINE_SUSPENDED
                val state = label
                // Holds the send failure, whether the send threw it directly or it arrived as the
                // resume result at label 1.
                var error: Throwable? = null
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    try {
                        result.throwOnFailure()
                    } catch (e: Throwable) {
                        error = e
                    }
                } else {
                    result.throwOnFailure()
                    val channel = capturedB as SendChannel<Any?>
                    val element = capturedC
                    try {
                        capturedD = null
                        label = 1
                        // The send may suspend until the channel accepts the element, and the body
                        // resumes at label 1.
                        if (channel.send(element, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        error = e
                    }
                }
                // Any Throwable caught above, cancellation included, is wrapped, not rethrown.
                // Success gives ChannelResult(Unit), and failure gives ChannelResult holding a
                // ClosedResult with the cause.
                val sendResult: Result<Unit> = if (error == null) Result.success(Unit) else Result.failure(error)
                if (sendResult.isFailure) {
                    value = ClosedResult(sendResult.exceptionOrNull())
                }
                outcome = ChannelResult(value)
                return outcome
            }
        }
    }
}
