/*
 * Runs one of several suspendable jobs against a single target object, with kind choosing which:
 * collecting a flow, stopping a use-case camera and its surfaces, gathering surface futures,
 * waiting for camera states, closing or idle-releasing resources, and shutting down camera
 * backends. Each instance is a resumable state machine. invokeSuspend is entered with state 0,
 * stores the next resume point in state before each suspending call, and on re-entry checks the
 * incoming result for failure before going on. The Function2 invoke builds a fresh instance
 * through create and starts it, so state does not carry over between runs. A state outside the
 * expected ones logs an error and yields null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.camera.coroutine

import android.util.Log
import app.util.Logger
import backends.CameraBackends
import camera.Camera2BackendInstanceCache
import camera.CameraOpenResult
import camera.CameraOpener
import camera.CameraSession
import camera.CameraState
import camera.CameraStateClosed
import camera.CameraStateClosing
import camera.CameraStateMonitor
import camera.CameraStateOpen
import camera.CameraStateUnopened
import camera.StateWaiter
import collections.CollectionSizes
import coroutines.CoroutineHelpers
import coroutines.ScopedContinuation
import futures.CombinedFuture
import futures.FutureUtils
import integration.UseCaseCamera
import integration.UseCaseSurfaceManager
import lambdas.ContinuationImpl
import nodes.SurfaceNodes
import pipeline.PipelineRunner
import power.AcquireWakeLockRunnable
import shared.CameraExecutors
import shared.FeatureFlags
import shared.FutureAwait
import shared.ResultKt
import shared.UndispatchedStart
import surfaces.DeferrableSurface
import surfaces.IdleReleaser
import tasks.TaskRunner
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.NopCollector

/**
 * Suspend lambda shared by several call sites: [kind] selects the body run by [invokeSuspend],
 * [target] is the value that body works on.
 */
class SwitchingCoroutine(
    @JvmField
    val target: Any?,
    completion: Continuation<Any>?,
    @JvmField
    val kind: Int
) : ContinuationImpl(2, completion), Function2<Any, Any, Any?> {
    /**
     * Resume point of the state machine: 0 on first entry, then the label set just before each
     * suspending call, so the next invokeSuspend continues past that call; kinds 5 and 12 also use
     * a label 2.
     */
    @JvmField
    var state = 0

    /**
     * Wraps a one-argument block as kind 9, where invokeSuspend calls it with this instance as its
     * continuation.
     */
    constructor(block: Function1<Any?, Any?>, completion: Continuation<Any>?) : this(block, completion, 9)

    /**
     * Builds the kind 1 job that closes the given use-case camera and stops its surface manager.
     */
    constructor(completion: Continuation<Any>?, useCaseCamera: UseCaseCamera) : this(useCaseCamera, completion, 1)

    /**
     * Ignores value and copies target and kind into a new instance whose state starts at 0, so
     * each run has its own resume point.
     */
    override fun create(completion: Continuation<*>, value: Any): Continuation<Unit> {

        return SwitchingCoroutine(target, completion as Continuation<Any>?, kind)
    }

    override fun invoke(coroutineScope: Any, value: Any): Any? {
        // The second argument is the completion; the scope only fills create's ignored value slot,
        // and the first step is driven with Unit.
        return (((create(value as Continuation<Any?>, coroutineScope as CoroutineScope)) as SwitchingCoroutine).invokeSuspend(Unit))
    }

    /**
     * Dispatches on kind; each branch returns COROUTINE_SUSPENDED when it parks and its final
     * value once it finishes, and resumption calls back in here with the resumed result.
     */
    override fun invokeSuspend(result: Any): Any? {
        when (kind) {
            // Runs the flow to completion for its side effects; NopCollector drops every emitted
            // value and the branch ends with Unit.
            0 -> {
                return when (state) {
                    0 -> {
                        // throwOnFailure rethrows a failure passed into the first step before any
                        // work starts.
                        ResultKt.throwOnFailure(result)
                        val execute = target as Flow<Any?>

                        state = 1


                        val collected = execute.collect(NopCollector, this)
                        if (collected === COROUTINE_SUSPENDED) {
                            COROUTINE_SUSPENDED
                        } else Unit
                    }

                    1 -> {
                        ResultKt.throwOnFailure(result)
                        Unit
                    }

                    else -> {
                        // Reached only when the instance is resumed with a label that no step
                        // sets.
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        null
                    }

                }
            }

            // Closes the camera's held resource, then asks the surface manager to stop and waits
            // until the stopping deferred completes.
            1 -> {
                return if (state == 0) {
                    ResultKt.throwOnFailure(result)
                    if (FeatureFlags.isEnabled("CXCP")) {
                        Log.d("CXCP", "Closing $target")
                    }

                    val useCaseCamera = target as UseCaseCamera

                    val resourceHolder = useCaseCamera.resourceHolder
                    // Closing runs only when trySet succeeds, so a holder whose flag is already
                    // set goes straight to the surface manager stop.
                    if (resourceHolder.closedFlag.trySet()) {
                        val closeable = resourceHolder.get()
                        if (closeable is AutoCloseable) {
                            closeable.close()
                        } else {
                            // A resource that is neither AutoCloseable nor an ExecutorService ends
                            // the job through throwUnsupported.
                            if ((closeable as Any?) !is ExecutorService) {
                                ExceptionHelper.throwUnsupported()
                                return null
                            }
                            // Same sequence as ExecutorService.close(): wait for termination,
                            // forcing shutdown once if interrupted and restoring the interrupt afterwards
                            val service = closeable as ExecutorService
                            // The shared common pool is skipped, so only a dedicated service is
                            // shut down and awaited.
                            if (service !== ForkJoinPool.commonPool()) {
                                var terminated = service.isTerminated
                                if (!terminated) {
                                    service.shutdown()
                                    var interrupted = false
                                    while (!terminated) {
                                        try {
                                            // A one-day timeout that elapses just loops again, so
                                            // the loop exits only once the service reports
                                            // termination.
                                            terminated = service.awaitTermination(1L, TimeUnit.DAYS)
                                        } catch (unused: InterruptedException) {
                                            if (!interrupted) {
                                                service.shutdownNow()
                                                interrupted = true
                                            }
                                        }
                                    }
                                    if (interrupted) {
                                        Thread.currentThread().interrupt()
                                    }
                                }
                            }
                        }
                    }
                    val value = (target as UseCaseCamera).lazySurfaceManager.value

                    val surfaceManager = value as UseCaseSurfaceManager

                    // The check and setup happen under the manager's lock, so of two concurrent
                    // closers only one creates the stopping deferred and the other reuses it.
                    val stopping = synchronized(surfaceManager.lock) {
                        val current = surfaceManager.stopping
                        if (current != null) {
                            if (FeatureFlags.isWarnEnabled()) {
                                Log.w("CXCP", "UseCaseSurfaceManager is already stopping!")
                            }
                            // A stop already in progress is awaited rather than started again.
                            current
                        } else {
                            val job = surfaceManager.setupJob
                            if (job != null) {
                                job.cancel(null)
                            }

                            surfaceManager.surfaceTracker.reset()

                            surfaceManager.activeSession = null

                            val created = CompletableDeferred<Unit>()
                            // The deferred is stored before onStopRequested runs, so any caller
                            // entering the lock afterwards sees the stop as in progress.
                            surfaceManager.stopping = created
                            surfaceManager.onStopRequested()

                            created
                        }
                    }
                    state = 1
                    // The wait happens outside the lock; completion of the deferred resumes this
                    // job at state 1.
                    if (stopping.awaitCompletion(this) === COROUTINE_SUSPENDED) {
                        COROUTINE_SUSPENDED
                    } else Unit
                } else if (state == 1) {
                    ResultKt.throwOnFailure(result)
                    Unit
                } else {
                    Logger.error("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }

            // Collects the surface future of every deferrable surface and waits for all of them
            // together, returning the combined value.
            2 -> {
                return if (state == 0) {
                    ResultKt.throwOnFailure(result)
                    val foregroundOutputs = target as List<*>

                    val arrayList =
                        ArrayList<Any?>(CollectionSizes.sizeOrDefault(foregroundOutputs))
                    for (deferredSurface in (target as Iterable<DeferrableSurface>)) {
                        // One wrapped future per surface, in the target's iteration order; an
                        // empty target gives an empty list.
                        arrayList.add(FutureUtils.detachCancellation(deferredSurface.surfaceFuture()))
                    }
                    val surfaceFutures = ArrayList(arrayList)



                    // Completion is handled on the direct executor, so no thread hop is added when
                    // the last future finishes.
                    val future = CombinedFuture(surfaceFutures, false, CameraExecutors.directExecutor())


                    state = 1

                    val awaitResult = FutureAwait.await(future, this)
                    if (awaitResult === COROUTINE_SUSPENDED) {
                        COROUTINE_SUSPENDED
                    } else awaitResult
                } else if (state == 1) {
                    ResultKt.throwOnFailure(result)
                    // On resume the awaited combined value arrives as result and is returned
                    // unchanged.
                    result
                } else {
                    Logger.error("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }

            // Waits for the source's state flow to emit a value the predicate accepts, then
            // signals the waiter's done signal.
            3 -> {
                val waiter = target as StateWaiter

                return if (state == 0) {
                    ResultKt.throwOnFailure(result)
                    val stateFlow = waiter.source.stateFlow
                    val predicate = PredicateLambda(2, null, 2)

                    state = 1

                    if (FlowOperators.first(stateFlow, predicate, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }

                    // Reached when first returned without suspending; the resumed path at state 1
                    // signals too, so one signal is sent per run that finishes.
                    waiter.doneSignal.signal()
                    Unit
                } else if (state == 1) {
                    ResultKt.throwOnFailure(result)
                    waiter.doneSignal.signal()
                    Unit
                } else {
                    Logger.error("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }

            // Collects the monitor's events through a callback adapter bound to the monitor; the
            // job ends only when the event flow completes.
            4 -> {
                if (state == 0) {
                    ResultKt.throwOnFailure(result)
                    val monitor = target as CameraStateMonitor
                    val events = monitor.events

                    state = 1


                    val collect = events.collect(CallbackAdapter(3, monitor), this)
                    return if (collect === COROUTINE_SUSPENDED) {
                        COROUTINE_SUSPENDED
                    } else Unit


                }
                return if (state == 1) {
                    ResultKt.throwOnFailure(result)
                    Unit
                } else {
                    Logger.error("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }

            // Waits for the session's close job, then pauses through CoroutineHelpers.delay(2000)
            // before ending; state 1 is the point after the close wait, state 2 the point after
            // the delay.
            5 -> {
                if (state == 0) {
                    ResultKt.throwOnFailure(result)
                    val session = target as CameraSession
                    val closeJob = session.closeJob

                    state = 1

                    if (closeJob.awaitCompletion(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else if (state == 1) {
                    // Resumed after the close job, execution falls through to the delay below; if
                    // the close job was already complete, the state 0 call falls through the same
                    // way, moving state from 0 straight to 2.
                    ResultKt.throwOnFailure(result)
                } else {
                    if (state == 2) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    } else {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }


                }
                state = 2
                if (CoroutineHelpers.delay(2000L, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }

            // Waits for the first camera state the predicate accepts and turns it into a
            // CameraOpenResult.
            6 -> {
                val camera2CameraControlModuleImpl = target as CameraOpener

                val stateResult = when (state) {
                    0 -> {
                        ResultKt.throwOnFailure(result)

                        val cameraStates = camera2CameraControlModuleImpl.cameraStateFlow
                        val predicate = PredicateLambda(2, null, 4)

                        state = 1


                        val firstState = FlowOperators.first(cameraStates, predicate, this)
                        if (firstState === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        firstState
                    }

                    1 -> {
                        ResultKt.throwOnFailure(result)
                        // On resume the matched state arrives as result.
                        result
                    }

                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }

                }
                // Example: a CameraStateClosed carrying error e releases the opener and yields
                // CameraOpenResult(null, e, 1), while a CameraStateOpen yields the opener with a
                // null second argument.
                val cameraState = stateResult as CameraState?
                return when (cameraState) {
                    is CameraStateOpen -> {
                        // Only the open state keeps the opener; every other state releases it
                        // first.
                        CameraOpenResult(camera2CameraControlModuleImpl, null, 2)
                    }

                    is CameraStateClosing -> {
                        camera2CameraControlModuleImpl.release()
                        CameraOpenResult(null, cameraState.cause, 1)
                    }

                    is CameraStateClosed -> {
                        camera2CameraControlModuleImpl.release()
                        CameraOpenResult(null, cameraState.error, 1)
                    }

                    is CameraStateUnopened -> {
                        camera2CameraControlModuleImpl.release()
                        // An unopened state after the wait is reported through throwIllegalState,
                        // after the opener is released.
                        ExceptionHelper.throwIllegalState(cameraState, "Unexpected CameraState: ")
                        null
                    }

                    else -> {
                        // Any other CameraState subtype goes to throwUnmatchedBranch without a
                        // release call.
                        ExceptionHelper.throwUnmatchedBranch()
                        null
                    }

                }
            }

            // Runs the pipeline runner to completion and returns Unit.
            7 -> {
                return if (state == 0) {
                    ResultKt.throwOnFailure(result)
                    val runner = target as PipelineRunner
                    state = 1
                    if (PipelineRunner.run(runner, this) === COROUTINE_SUSPENDED) {
                        COROUTINE_SUSPENDED
                    } else Unit

                } else if (state == 1) {
                    ResultKt.throwOnFailure(result)
                    Unit
                } else {
                    Logger.error("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }

            // Starts a BranchingCoroutine for the task runner inside a ScopedContinuation built
            // from this job and its context; the scope holds this job as its continuation, which
            // resumes at state 1.
            8 -> {
                return when (state) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val taskRunner = target as TaskRunner
                        state = 1
                        val block = BranchingCoroutine(taskRunner, null, 13)
                        val scope = ScopedContinuation(this, getContext())
                        val started = UndispatchedStart.start(
                            scope,
                            true,
                            scope,
                            block
                        )
                        if (started === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        Unit
                    }

                    1 -> {
                        ResultKt.throwOnFailure(result)
                        Unit
                    }

                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        null
                    }

                }
            }

            // Calls the wrapped block with this instance as its continuation and returns its
            // value, either directly or as result when it resumes.
            9 -> {
                return if (state == 0) {
                    ResultKt.throwOnFailure(result)
                    val suspendBlock = target as Function1<Any?, Any?>
                    state = 1

                    val invoked = suspendBlock.invoke(this)
                    if (invoked === COROUTINE_SUSPENDED) {
                        COROUTINE_SUSPENDED
                    } else invoked


                } else if (state == 1) {
                    ResultKt.throwOnFailure(result)
                    result

                } else {
                    Logger.error("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }

            // Awaits the deferred and returns its value, either at once or as result on resume.
            10 -> {
                return if (state == 0) {
                    ResultKt.throwOnFailure(result)
                    val deferred = target as Deferred<Any?>

                    state = 1
                    val awaited = deferred.awaitCompletion(this)
                    if (awaited === COROUTINE_SUSPENDED) {
                        COROUTINE_SUSPENDED
                    } else awaited


                } else if (state == 1) {
                    ResultKt.throwOnFailure(result)
                    result

                } else {
                    Logger.error("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }

            // Waits through CoroutineHelpers.delay(1000), then releases the idle releaser only if
            // it is still unused.
            11 -> {
                if (state == 0) {
                    ResultKt.throwOnFailure(result)
                    state = 1
                    if (CoroutineHelpers.delay(1000L, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else if (state == 1) {
                    ResultKt.throwOnFailure(result)
                } else {
                    Logger.error("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val releaser = target as IdleReleaser
                // Release only if nothing is in use and it has not been released yet
                synchronized(releaser.lock) {
                    // Example: with useCount 1, or with released already true, the job returns
                    // Unit and leaves pendingJob and released untouched.
                    if (releaser.released || releaser.useCount != 0) {
                        return Unit
                    }
                    releaser.pendingJob = null
                    // Setting released under the lock means only one run can get past the check to
                    // the release action.
                    releaser.released = true
                }
                val action = (target as IdleReleaser).releaseAction as AcquireWakeLockRunnable
                // The action runs after the lock is dropped, so it never executes while
                // releaser.lock is held.
                action.acquire()
                return Unit
            }

            // Releases the primary node and then the secondary one, skipping any that is null;
            // state 1 marks the point after the primary release and state 2 the point after the
            // secondary.
            12 -> {
                val nodes = target as SurfaceNodes
                if (state == 0) {
                    ResultKt.throwOnFailure(result)
                    val first = nodes.primary
                    if (first != null) {
                        state = 1
                        first.release()
                        if (Unit === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } else if (state == 1) {
                    ResultKt.throwOnFailure(result)
                } else if (state == 2) {
                    ResultKt.throwOnFailure(result)
                    return Unit
                } else {
                    Logger.error("call to 'resume' before 'invoke' with coroutine")
                    return null
                }

                // Example: with no primary and a secondary present, state goes from 0 directly to
                // 2 and only the secondary is released.
                val second = nodes.secondary ?: return Unit
                state = 2
                second.release()
                if (Unit === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }

            else -> {
                // Kinds not listed above shut down every camera backend: each backend's graph
                // scope is cancelled and a shutdown coroutine is started in its background scope,
                // then all of them are awaited together.
                return if (state == 0) {
                    ResultKt.throwOnFailure(result)
                    val cameraBackends = target as CameraBackends
                    // The resume label is set before the loop, since the only suspension point is
                    // the final awaitAll.
                    state = 1
                    Log.d("CXCP", "CameraBackends#shutdown")
                    val entrySet = cameraBackends.backends.entries
                    val list = ArrayList<Any?>(entrySet.size)
                    val iterator = entrySet.iterator()
                    while (iterator.hasNext()) {
                        val camera2BackendInstanceCache = ((iterator.next() as MutableMap.MutableEntry<*, *>).value as Camera2BackendInstanceCache)
                        Log.d("CXCP", "Camera2Backend#shutdownAsync")
                        // The graph scope is cancelled before the background shutdown is launched
                        // for the same backend.
                        CoroutineHelpers.cancel(camera2BackendInstanceCache.graphThreads.scope)
                        list.add(CoroutineHelpers.async(camera2BackendInstanceCache.backendThreads.backgroundScope, null, null, BranchingCoroutine(camera2BackendInstanceCache, null, 10), 3))
                    }
                    // Example: with two backends the list holds two deferreds and this job resumes
                    // only after both complete; with none, awaitAll gets an empty list.
                    if (CoroutineHelpers.awaitAll(list, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                } else if (state == 1) {
                    ResultKt.throwOnFailure(result)
                    Unit
                } else {
                    Logger.error("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
        }
    }
}
