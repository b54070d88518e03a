@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
// Stands in for kotlin's SuspendLambda as SwitchingCoroutine extends it: create(completion, value), invokeSuspend(raw result), getContext().
package lambdas

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A suspend lambda's state machine: [resumeWith] runs [invokeSuspend] with the raw result (the value,
 * or kotlin's Result failure for throwOnFailure) and, unless it suspended again, completes
 * [completion] with its value or the exception it threw. A null result travels as a private marker,
 * because invokeSuspend takes a non-null argument.
 */
abstract class ContinuationImpl(@JvmField val arity: Int, completion: Continuation<*>?) : Continuation<Any?> {
    @JvmField
    val completion: Continuation<Any?>? = completion as Continuation<Any?>?

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    /** The context, as a function (the files call `getContext()`). */
    @JvmName("contextOf")
    fun getContext(): CoroutineContext = context

    /** A new instance for [completion], at label 0. */
    open fun create(completion: Continuation<*>, value: Any): Continuation<Unit> =
        throw UnsupportedOperationException("create(Continuation, Any) has not been overridden")

    abstract fun invokeSuspend(result: Any): Any?

    override fun resumeWith(result: Result<Any?>) {
        val done = completion ?: throw IllegalStateException("A template coroutine was resumed")
        val outcome = try {
            invokeSuspend(result.value ?: NULL_RESULT)
        } catch (e: Throwable) {
            done.resumeWith(Result.failure(e))
            return
        }
        if (outcome === COROUTINE_SUSPENDED) return
        done.resumeWith(Result.success(if (outcome === NULL_RESULT) null else outcome))
    }

    override fun toString(): String = "Continuation at ${javaClass.name}"

    private companion object {
        val NULL_RESULT = Any()
    }
}
