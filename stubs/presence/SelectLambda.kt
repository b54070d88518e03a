// Stands in for camera-pipe's processing-queue select clause processDeferred?.onAwait { processDeferred = null } (an R8-merged suspend lambda, kind 4).
package presence

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/** kind 4: when the running item job finishes, clears the job held in [ref]. */
class SelectLambda(
    @JvmField val ref: Ref.ObjectRef<Any?>,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : h6.g_2(2, completion), o6.p_2 {
    /** The invoke argument of this copy (the finished job's value). */
    @JvmField
    var argument: Any? = null

    /** Runs a fresh copy bound to [p1] at once. */
    override fun g(p1: Any?, p2: Any?): Any? = (i(p2 as Continuation<Any?>, p1) as SelectLambda).k(Unit)

    override fun i(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val copy = SelectLambda(ref, completion, kind)
        copy.argument = value
        return copy
    }

    override fun k(result: Any?): Any? {
        shared.ResultKt.throwOnFailure(result)
        ref.element = null
        return Unit
    }
}
