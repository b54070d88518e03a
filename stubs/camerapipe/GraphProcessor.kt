// Stands in for camera-pipe's GraphProcessor, the camera device's side of a RequestSession: it keeps what it is given and accepts it.
package camerapipe

import kotlinx.coroutines.CompletableDeferred

class GraphProcessor : RequestSession.Processor {
    /** The submitted request lists and parameter maps, in the order they came. */
    val submitted = ArrayList<Any?>()

    override fun submitRequests(requests: List<*>, options: RequestOptions): CompletableDeferred<Any?> = accept(requests)

    override fun submitParameters(parameters: ParameterSet, values: Map<*, *>): CompletableDeferred<Any?> = accept(values)

    private fun accept(submission: Any?): CompletableDeferred<Any?> {
        synchronized(submitted) { submitted.add(submission) }
        return CompletableDeferred(true)
    }
}
