// Stands in for a camera pipeline task with a static suspending entry point (run).
package pipeline

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class PipelineRunner(private val work: suspend () -> Any?) {
    companion object {
        /** Runs the runner's work; returns its value, or COROUTINE_SUSPENDED and later resumes [cont]. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun run(runner: PipelineRunner, cont: Continuation<*>): Any? =
            runner.work.startCoroutineUninterceptedOrReturn(cont as Continuation<Any?>)
    }
}
