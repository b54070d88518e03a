/*
 * Runs one of three coroutine jobs picked by action: 0 collects the service's state flow and 1 its
 * store flow, each through a PollTask given the same number, while any other value collects the
 * subscribe task's events with a ServiceLambda holding the current session. The label field drives
 * a resumable state machine: 0 means the body has not run yet and 1 means it is resuming after a
 * suspended collect. Each call to invoke builds a fresh instance through create and starts it, so
 * every launch gets its own label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutine

import app.camera.coroutine.FlowKt
import app.camera.coroutine.ServiceLambda
import app.common.Results
import app.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

/**
 * Suspend lambda that, depending on [action], collects one of the service's flows
 * or hands the current session over to the subscribe task's events.
 */
class SuspendAction(
    val service: Service,
    completion: Continuation<*>?,
    val action: Int
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Set to 1 before each collect call, so a later resume enters the branch that only checks the
     * result; any other value logs and returns null.
     */
    var label = 0

    /**
     * The value argument is ignored and only action is carried over; any action other than 0 or 1
     * becomes 2, which takes the same else branch.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when(action) {
            0 -> SuspendAction(service, completion, 0)
            1 -> SuspendAction(service, completion, 1)
            else -> SuspendAction(service, completion, 2)
        }
    }

    /**
     * The scope p1 only passes through create, and the new instance starts from a successful Unit
     * result.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return when(action) {
            0 -> (create(p1, p2) as SuspendAction).invokeSuspend(Result.success(Unit))
            1 -> (create(p1, p2) as SuspendAction).invokeSuspend(Result.success(Unit))
            else -> (create(p1, p2) as SuspendAction).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when(action) {
            0 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when(label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        val state = service.flows.state
                        val collector = PollTask(service, 0)
                        // Must be set before collecting: if collect suspends, the resume re-enters
                        // invokeSuspend with label 1 rather than starting a second collection.
                        label = 1
                        // If collect returns without suspending, control falls through to the
                        // throw below.
                        if (FlowKt.collect(state.flow, collector, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        Results.throwOnFailure(result)
                    }
                    else -> {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Collecting this flow never completes normally
                throw KotlinNothingValueException()
            }
            1 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when(label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        val store = service.flows.store
                        val collector = PollTask(service, 1)
                        label = 1
                        if (FlowKt.collect(store.flow, collector, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        Results.throwOnFailure(result)
                    }
                    else -> {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Collecting this flow never completes normally
                throw KotlinNothingValueException()
            }
            else -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when(label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        val owner = service
                        label = 1

                        var task : SubscribeTask? = null
                        val ref = Ref.ObjectRef<Any?>()

                        // Task and session are read under one lock so they come from the same
                        // moment; the session sits in an ObjectRef handed to the ServiceLambda.
                        synchronized(owner.lock) {
                            task = owner.subscribeTask
                            ref.element = owner.session
                        }

                        // If either the task or the session is null, nothing is collected and the
                        // body returns Unit at once.
                        if (task != null && ref.element != null) {
                            if (FlowKt.collect(task!!.events, ServiceLambda(4, ref, owner), this) == suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> {
                        Results.throwOnFailure(result)
                    }
                    else -> {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
        }
        // Only the else action gets here, after its collect ends, after a resume, or when nothing
        // was collected.
        return Unit
    }
}
