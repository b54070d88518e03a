// Stands in for camera-pipe's RequestCloseAll device request: completion is completed once all cameras are closed.
package camera2

import coroutines.JobSupport
import kotlinx.coroutines.CompletableDeferred

class CloseAllRequest {
    /** A CompletableDeferred: the request processor completes it, or the sender when queueing fails. */
    val completion: JobSupport = CompletableDeferred<Any?>()
}
