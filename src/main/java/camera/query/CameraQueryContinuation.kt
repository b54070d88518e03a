/*
 * Runs one of sixteen coroutine bodies inside a single suspend-lambda class, chosen by lambdaId:
 * ids 0 to 14 have their own branches and every other id, including the 15 set by the queue
 * constructor, takes the else branch. A constructed instance acts as a template that holds
 * captured values. g asks i for a fresh copy that carries the invocation value or the template's
 * argument, then drives that copy's k with Unit. k is a state machine on label: label 0 does the
 * work up to a suspending call, and a later resume with label 1 (or 2 in body 9) finishes it. The
 * bodies forward flows to collectors, query a camera feature combination, run datastore steps,
 * drain an actor channel, register camera availability callbacks, dispatch events and hand items
 * from a pruning queue to a processor.
 */
package camera.query

import android.hardware.camera2.CameraManager
import android.os.Build
import android.util.Log
import camera.query.f
import channels.BufferedChannel
import d4.ce
import d4.ec
import d4.h0_2
import d4.na
import datastore.Data
import datastore.DataStoreImpl
import datastore.InitializerApi
import datastore.UpdateMessage
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import m.o0_2
import processing.PruningProcessingQueue
import shared.ResultKt
import u.e0_2
import u.w0_2
import app.coroutine.c3_2
import app.coroutine.d3_2
import app.coroutine.e3_2
import app.coroutine.f3
import app.coroutine.g3_2
import app.coroutine.j1_2
import app.coroutine.m0_2
import app.coroutine.n0_2
import app.coroutine.q3_2
import app.coroutine.u0_2
import app.util.Logger
import app.camera.coroutine.CallbackAdapter
import app.camera.coroutine.ExceptionHelper

/**
 * Holds the bodies of several two-argument coroutine lambdas; [lambdaId] selects which one runs.
 */
class CameraQueryContinuation : h6.g_2, o6.p_2 {
    /**
     * Suspension state of this copy. It is 0 before the first run and is set to 1 (or 2 in body 9)
     * just before a suspending call. A resume with any other value logs through Logger.d and
     * returns null.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed at construction and read by both i and k, so a copy made by i runs the same body as
     * its template.
     */
    @JvmField
    val lambdaId: Int

    /**
     * Captured value that i passes unchanged into every copy. Its type depends on the id, for
     * example a CompletableDeferred for 5, Data for 7, DataStoreImpl for 8 and
     * PruningProcessingQueue for the else branch.
     */
    @JvmField
    val capture: Any?

    @JvmField
    var argument: Any? = null

    /**
     * Fixes the id to 5. The block (a `suspend () -> Deferred`) is stored in argument, and body 5
     * later invokes it with this continuation.
     */
    constructor(block: Function1<Any?, Any?>, deferred: CompletableDeferred<Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        lambdaId = 5
        argument = block
        capture = deferred
    }

    /**
     * General form whose argument starts as null. i uses it for ids 0, 1, 2, 6 and 8 to 13, then
     * sets argument from the invocation value wherever the body reads it.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, id: Int) : super(2, completion) {
        lambdaId = id
        capture = captured
    }

    /**
     * Stores the receiver in argument at construction, so i (ids 3, 4 and 14) reuses the
     * template's argument instead of the invocation value.
     */
    constructor(receiver: Any?, captured: Any?, completion: Continuation<Any?>?, id: Int) : super(2, completion) {
        lambdaId = id
        argument = receiver
        capture = captured
    }

    /**
     * Id 15 lands in k's else branch. i rebuilds it with the template's argument, so the item set
     * here is what gets processed, not the value passed to g.
     */
    constructor(queue: PruningProcessingQueue, item: Any?, completion: Continuation<Any?>?) : super(2, completion) {
        lambdaId = 15
        capture = queue
        argument = item
    }

    /**
     * Id 7. The block in argument is later called with the b field of the Data in capture.
     */
    constructor(block: Function2<Any?, Any?, Any?>, state: Data, completion: Continuation<Any?>?) : super(2, completion) {
        lambdaId = 7
        argument = block
        capture = state
    }

    /**
     * Never runs this instance directly. A fresh copy from i starts at label 0 and is driven by k
     * with Unit as its first result, so one template can be invoked many times.
     */
    override fun g(value: Any?, completion: Any?): Any? {
        // The cast holds because every branch of i returns a CameraQueryContinuation.
        return (i(completion as Continuation<Any?>, value) as CameraQueryContinuation).k(Unit)
    }

    /**
     * Builds a copy at label 0 with the same id and capture. Ids 0, 1, 2, 6, 8 and 10 to 13 put
     * value into the copy's argument; ids 3, 4, 5, 7, 14 and the else branch keep the template's
     * argument and ignore value; id 9 keeps neither. Example: a template with id 2 and a collector
     * in capture, called as i(cont, "x"), yields a copy whose argument is "x".
     */
    override fun i(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        when (lambdaId) {
            0 -> {
                val created = CameraQueryContinuation(capture, completion, 0)
                created.argument = value
                return created
            }
            1 -> {
                val created = CameraQueryContinuation(capture, completion, 1)
                created.argument = value
                return created
            }
            2 -> {
                val created = CameraQueryContinuation(capture, completion, 2)
                created.argument = value
                return created
            }
            3 -> return CameraQueryContinuation(argument, capture, completion, 3)
            4 -> return CameraQueryContinuation(argument, capture, completion, 4)
            // The block constructor fixes the id at 5 itself, so no id is passed here.
            5 -> return CameraQueryContinuation(argument as Function1<Any?, Any?>, capture as CompletableDeferred<Any?>, completion)
            6 -> {
                val created = CameraQueryContinuation(capture, completion, 6)
                created.argument = value
                return created
            }
            7 -> return CameraQueryContinuation(argument as Function2<Any?, Any?, Any?>, capture as Data, completion)
            8 -> {
                val created = CameraQueryContinuation(capture, completion, 8)
                created.argument = value
                return created
            }
            // The copy's argument is null. Body 9 uses argument only to hold the consumer while it
            // waits for the channel.
            9 -> return CameraQueryContinuation(capture, completion, 9)
            10 -> {
                val created = CameraQueryContinuation(capture, completion, 10)
                created.argument = value
                return created
            }
            11 -> {
                val created = CameraQueryContinuation(capture, completion, 11)
                created.argument = value
                return created
            }
            12 -> {
                val created = CameraQueryContinuation(capture, completion, 12)
                created.argument = value
                return created
            }
            13 -> {
                val created = CameraQueryContinuation(capture, completion, 13)
                created.argument = value
                return created
            }
            14 -> return CameraQueryContinuation(argument, capture, completion, 14)
            else -> return CameraQueryContinuation(capture as PruningProcessingQueue, argument, completion)
        }
    }

    /**
     * Most branches follow one shape: on label 0, check the result, set label to 1 and make one
     * suspending call, returning COROUTINE_SUSPENDED if that call suspends. A later call of k with
     * label 1 checks the incoming result and finishes. Body 7 returns whatever its block returns,
     * and body 9 loops over several suspensions.
     */
    override fun k(result: Any?): Any? {
        when (lambdaId) {
            0 -> {
                // Read before the label check but used only on the first pass. It is cleared
                // before the call so the copy no longer holds the scope while suspended.
                val scope = argument as ProducerScope<Any?>?
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val flow = capture as f
                    argument = null
                    label = 1
                    // Label is set to 1 first, so a later resume skips the call and returns
                    // Unit.
                    if (flow.a(scope, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            1 -> {
                val collector = argument as FlowCollector<Any?>?
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    // Same shape as body 0, but the collector taken from argument is handed to d
                    // on the captured object.
                    val flow = capture as b7.h_2
                    argument = null
                    label = 1
                    if (flow.d(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            2 -> {
                // Emits the single item taken from argument into the collector held in capture.
                val item = argument
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val collector = capture as FlowCollector<Any?>
                    argument = null
                    label = 1
                    if (collector.d(item, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            3 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val flow = argument as Flow<Any?>
                    // Wraps the captured object in a CallbackAdapter built with 1 and collects the
                    // flow from argument into it.
                    val collector = CallbackAdapter(1, capture as l1.a_2)
                    label = 1
                    if (flow.p(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            4 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                // Holds the device call's result on a direct return, or the resumed value after a
                // suspension. Both paths continue to the same logging and return below.
                var outcome = result
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    // The device is read under session.c. If session.d is set, an
                    // IllegalStateException is thrown. If the device is null, the body reports
                    // through Logger.d and returns null without querying.
                    val session = (argument as a0.i_2).X as u.x_2
                    // This query is the one logged below. The a field of capture is read again
                    // there.
                    val config = (capture as r.i_2).a
                    label = 1
                    val lock = session.c
                    val device: v.y_2? = synchronized(lock) {
                        if (session.d) {
                            throw IllegalStateException("Check failed.")
                        }
                        (session.a.w.get() as z.a_2).d
                    }
                    if (device == null) {
                        Logger.d("Required value was null.")
                        return null
                    }
                    outcome = device.a(config, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // Reached either after a direct return at label 0 or after a resume at label 1.
                val query = capture as r.i_2
                val queryResult = outcome as e0_2
                val status = queryResult.a
                // Descriptions are built only when h0_2.e("CXCP") returns true, so no strings are
                // allocated otherwise.
                if (h0_2.e("CXCP")) {
                    val streams: Iterable<*> = query.a.b
                    // Each stream becomes a list holding one string per output, so the log shows
                    // nested lists of outputs per stream.
                    val streamDescriptions = ArrayList<Any?>(c6.m_2.f(streams))
                    for (stream in streams) {
                        val outputs: Iterable<*> = (stream as u.z_2).a
                        val outputDescriptions = ArrayList<Any?>(c6.m_2.f(outputs))
                        for (output in outputs) {
                            output as w0_2
                            outputDescriptions.add(
                                "size=" + output.a + ", format=" + u.j1_2.b(output.b) + ", dynamicRangeProfile"
                                        + output.e
                            )
                        }
                        streamDescriptions.add(outputDescriptions)
                    }
                    // A status of 1 prints SUPPORTED, 2 prints UNSUPPORTED and any other value
                    // prints UNKNOWN.
                    Log.d(
                        "CXCP",
                        StringBuilder("FeatureCombinationQueryImpl#isSupported: result = ")
                            .append(if (status == 1) "SUPPORTED" else if (status == 2) "UNSUPPORTED" else "UNKNOWN")
                            .append(" for sessionParameters = ").append(query.a.g).append(" and streams = ")
                            .append(streamDescriptions).toString()
                    )
                }
                // Unlike the other bodies, this returns a Boolean. It is true only for status 1,
                // so a status of 2 or 0 gives false.
                return queryResult.a == 1
            }
            5 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                var outcome = result
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val block = argument as Function1<Any?, Any?>
                    label = 1
                    // The block gets this copy as its continuation. Its Deferred comes back here
                    // directly or later as the resumed result.
                    outcome = block.invoke(this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // The Deferred from the block and the captured CompletableDeferred are both passed
                // to na.b before the body finishes with Unit.
                na.b(outcome as Deferred<Any?>, capture as CompletableDeferred<Any?>)
                return Unit
            }
            6 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val api = argument as InitializerApi
                    val migrations = capture as List<*>
                    label = 1
                    // Passes the captured list and the InitializerApi from argument to ec.a, then
                    // finishes with Unit.
                    if (ec.a(migrations, api, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            7 -> {
                // No COROUTINE_SUSPENDED check is made here. The block's return value, including
                // the suspension marker, goes straight back to the caller, and a later resume at
                // label 1 returns the resumed value unchanged.
                val state = label
                var outcome = result
                if (state != 0) {
                    if (state == 1) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        // An unexpected label makes the body return null after logging.
                        outcome = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val block = argument as Function2<Any?, Any?, Any?>
                    val value = (capture as Data).b
                    label = 1
                    outcome = block.invoke(value, this)
                }
                return outcome
            }
            8 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val config = argument as UpdateMessage
                    val store = capture as DataStoreImpl
                    label = 1
                    // Hands the captured store and the UpdateMessage from argument to
                    // DataStoreImpl.b, then finishes with Unit.
                    if (DataStoreImpl.b(store, config, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            9 -> {
                // The actor's V field is a CoroutineScope, W is the consumer, X is the
                // BufferedChannel and Y holds an AtomicInteger count of pending messages. Each
                // pass receives one message, hands it to the consumer and decrements the count.
                // For example, a count of 3 runs three passes before Unit is returned.
                val actor = capture as b0.w_2
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            Logger.d("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultKt.throwOnFailure(result)
                    } else {
                        // A resume at label 1 means the receive finished: result is the message,
                        // and the consumer is recovered from argument where the loop stored it.
                        val consumer: o6.p_2 = argument as CameraQueryContinuation
                        ResultKt.throwOnFailure(result)
                        argument = null
                        label = 2
                        if (consumer.g(result, this) === suspended) {
                            return suspended
                        }
                    }
                    // Runs after the consumer finishes, whether resumed at label 2 or reached just
                    // after the label 1 call. Reaching zero ends the body; otherwise control falls
                    // into the loop for the next message.
                    if (((actor.Y as o5.u_2).W as AtomicInteger).decrementAndGet() == 0) {
                        return Unit
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // The first entry requires a positive count. Otherwise it reports through
                    // Logger.d and returns null.
                    if (((actor.Y as o5.u_2).W as AtomicInteger).get() <= 0) {
                        Logger.d("Check failed.")
                        return null
                    }
                }
                // Handle queued messages until the pending count drops to zero.
                do {
                    (actor.V as CoroutineScope).coroutineContext.ensureActive()
                    val consumer: o6.p_2 = actor.W as CameraQueryContinuation
                    val channel = actor.X as BufferedChannel
                    // Keeps the consumer in argument across a possible suspension in the receive,
                    // and clears it before the hand-off at label 2.
                    argument = consumer
                    label = 1
                    val message = channel.A(this)
                    if (message === suspended) {
                        return suspended
                    }
                    argument = null
                    label = 2
                    if (consumer.g(message, this) === suspended) {
                        return suspended
                    }
                } while (((actor.Y as o5.u_2).W as AtomicInteger).decrementAndGet() != 0)
                return Unit
            }
            10 -> {
                val holder = capture as b0.w_2
                // Provides the Executor used on API 28 and above, and the handler from a() on
                // older levels.
                val threads = holder.W as x.m_2
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val scope = argument as ProducerScope<Any?>
                    val callback = v.z_2(scope)
                    val manager = (holder.V as a6.a_2).get() as CameraManager
                    // The Executor overload of registerAvailabilityCallback exists from API 28.
                    // Older levels use the handler overload.
                    if (Build.VERSION.SDK_INT >= 28) {
                        val executor = threads.h.getValue() as Executor
                        manager.registerAvailabilityCallback(executor, callback)
                    } else {
                        manager.registerAvailabilityCallback(callback, threads.a())
                    }
                    // Built only after registration succeeds. ce.a is where this body stays
                    // suspended, and a resume there finishes it with Unit.
                    val unregister = o0_2(2, manager, callback)
                    label = 1
                    if (ce.a(scope, unregister, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            11 -> {
                val monitor = capture as n0_2
                val threads = monitor.V
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val scope = argument as ProducerScope<Any?>
                    // The callback is built with both the producer scope and the monitor.
                    // Registration uses the executor in threads.e on API 28 and above.
                    val callback = m0_2(scope, monitor)
                    val manager = monitor.X
                    if (Build.VERSION.SDK_INT >= 28) {
                        manager.registerAvailabilityCallback(threads.e, callback)
                    } else {
                        manager.registerAvailabilityCallback(callback, threads.a())
                    }
                    // Unlike body 10, the unregister action is built with 3 and the monitor
                    // instead of the manager.
                    val unregister = o0_2(3, monitor, callback)
                    label = 1
                    if (ce.a(scope, unregister, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            12 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val scope = argument as ProducerScope<Any?>
                    val registry = capture as u0_2
                    val callback = m0_2(registry, scope)
                    val manager = registry.a.get() as CameraManager
                    // Registers with the handler overload at every API level.
                    manager.registerAvailabilityCallback(callback, registry.b.a())
                    // The cached ids are read under the registry's f lock. A non-null value is
                    // sent into the scope through u0_2.e; otherwise the ids come from registry.d()
                    // and are sent only when that is non-null, so nothing is sent if both are
                    // null.
                    val cameraIds = synchronized(registry.f) {
                        registry.g
                    }
                    if (cameraIds != null) {
                        u0_2.e(scope, cameraIds)
                    } else {
                        val fetched = registry.d()
                        if (fetched != null) {
                            u0_2.e(scope, fetched)
                        }
                    }
                    // Built only after registration and the initial send, then handed to ce.a
                    // together with the scope.
                    val unregister = o0_2(4, manager, callback)
                    label = 1
                    if (ce.a(scope, unregister, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            13 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                // The branches are ordered differently here, but label 0 still does the work and
                // label 1 still finishes.
                if (state == 0) {
                    ResultKt.throwOnFailure(result)
                    val event = argument as j1_2
                    val dispatcher = capture as c3_2
                    label = 1
                    // Only four event types are handled. Any other type throws through
                    // ExceptionHelper.throwUnmatchedBranch() without suspending.
                    val outcome = when (event) {
                        is g3_2 -> dispatcher.h(event, this)
                        is d3_2 -> dispatcher.e(event, this)
                        is f3 -> dispatcher.g(event, this)
                        is e3_2 -> dispatcher.f(event, this)
                        else -> {
                            ExceptionHelper.throwUnmatchedBranch()
                            return null
                        }
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                    return Unit
                }
                // Resuming after the dispatch only returns Unit. The dispatcher's result is
                // not used.
                if (state == 1) {
                    ResultKt.throwOnFailure(result)
                    return Unit
                }
                Logger.d("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            14 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val flow = argument as Flow<Any?>
                    // Same shape as body 3, except the CallbackAdapter is built with 4 and wraps a
                    // q3_2.
                    val collector = CallbackAdapter(4, capture as q3_2)
                    label = 1
                    if (flow.p(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                // The item comes from the template's argument that i copied over and, unlike
                // bodies 0 to 2, it is not cleared before the suspending call.
                val item = argument
                val suspended: Any = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Logger.d("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    // String concatenation renders a null item as "null".
                    Log.d("CXCP", "PruningProcessingQueue: Processing " + item)
                    // The queue's X field is another instance of this class. Calling its g runs a
                    // fresh copy of that processor on the item with this copy as its completion.
                    val processor = (capture as PruningProcessingQueue).X as CameraQueryContinuation
                    label = 1
                    if (processor.g(item, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}
