// Stands in for merged two-argument suspend lambdas: kind 5 DataStore's data dropWhile predicate, kind 11 camera-pipe's processing-queue select clause, kind 12 the app's share Intent builder.
package presence

import kotlin.coroutines.Continuation

/**
 * kind 5: [captured] is the start state; invoked with a state, it is true for Data no newer
 * than the start. kind 11: [captured] is the PruningProcessingQueue; invoked with a received
 * item. kind 12: [captured] is the ShareController and [extra] the share's Map; invoked with the
 * scope, it returns the Intent.
 */
class PresenceLambda : h6.g_2, o6.p_2 {
    @JvmField
    val kind: Int

    @JvmField
    val captured: Any?

    @JvmField
    val extra: Any?

    /** The invoke argument of this copy. */
    @JvmField
    var argument: Any? = null

    constructor(captured: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.captured = captured
        this.extra = null
    }

    constructor(captured: Any?, extra: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.captured = captured
        this.extra = extra
    }

    /** Runs a fresh copy bound to [p1] at once. */
    override fun g(p1: Any?, p2: Any?): Any? = (i(p2 as Continuation<Any?>, p1) as PresenceLambda).k(Unit)

    override fun i(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val copy = PresenceLambda(captured, extra, completion, kind)
        copy.argument = value
        return copy
    }

    override fun k(result: Any?): Any? {
        shared.ResultKt.throwOnFailure(result)
        return when (kind) {
            5 -> {
                val state = argument as datastore.State
                val start = captured as datastore.State
                state is datastore.Data && state.version <= start.version
            }
            11 -> (captured as processing.PruningProcessingQueue).run {
                pending.add(argument)
                while (true) {
                    val next = channel.tryReceive()
                    if (next.isFailure) break
                    pending.add(next.getOrNull())
                }
                prune(pending)
            }
            // kind 12: each map entry becomes a text extra; without an EXTRA_TEXT entry, the text lists them all.
            else -> android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                val map = extra as Map<*, *>
                type = "text/plain"
                for ((key, value) in map) putExtra(key.toString(), value?.toString())
                if (!hasExtra(android.content.Intent.EXTRA_TEXT)) {
                    putExtra(android.content.Intent.EXTRA_TEXT, map.entries.joinToString("\n") { "${it.key}: ${it.value}" })
                }
            }
        }
    }
}
