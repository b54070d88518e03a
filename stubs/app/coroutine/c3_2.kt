// Stands in for camera-pipe's device manager (Camera2DeviceManagerImpl): keeps the open cameras; one handler per camera request kind, called with an explicit continuation.
package app.coroutine

import coroutines.callSuspending
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

/** [opener] opens a camera by id and returns its lifetime Job; cancelling that Job closes the camera. */
class c3_2(private val opener: (String) -> Job) {
    /** The open cameras by id. The request queue runs one handler at a time. */
    val active = LinkedHashMap<String, Job>()

    /** RequestOpen: opens the camera unless it is open already. */
    fun h(request: g3_2, cont: Continuation<Any?>): Any? {
        active.getOrPut(request.cameraId) { opener(request.cameraId) }
        return Unit
    }

    /** RequestClose. */
    fun e(request: d3_2, cont: Continuation<Any?>): Any? =
        close(active.filterValues { it === request.camera }.keys, null, cont)

    /** RequestCloseById. */
    fun g(request: f3, cont: Continuation<Any?>): Any? = close(listOf(request.cameraId), request.completion, cont)

    /** RequestCloseAll. */
    fun f(request: e3_2, cont: Continuation<Any?>): Any? = close(active.keys.toList(), request.completion, cont)

    /** Closes the cameras [ids], waits until each has closed, then completes [done]. */
    private fun close(ids: Collection<String>, done: CompletableDeferred<Any?>?, cont: Continuation<Any?>): Any? =
        callSuspending(cont) {
            ids.mapNotNull { active.remove(it) }.forEach { it.cancelAndJoin() }
            done?.complete(Unit)
            Unit
        }
}
