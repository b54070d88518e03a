// Stands in for camera-pipe's camera graph session and its graph processor, to which requests and parameters are submitted.
package camerapipe

import kotlinx.coroutines.CompletableDeferred

class RequestSession(
    private val processor: Processor,
) {
    /** camera-pipe's GraphProcessor: each submission completes its deferred with the submission's result. */
    interface Processor {
        fun submitRequests(requests: List<*>, options: RequestOptions): CompletableDeferred<Any?>

        fun submitParameters(parameters: ParameterSet, values: Map<*, *>): CompletableDeferred<Any?>
    }

    companion object {
        /** The session's processor (the compiled synthetic accessor). */
        @JvmStatic
        fun accessProcessor(session: RequestSession): Processor = session.processor
    }
}
