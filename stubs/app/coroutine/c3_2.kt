// Stands in for camera-pipe's device manager (Camera2DeviceManagerImpl): one handler per camera request kind, called with an explicit continuation.
package app.coroutine

import kotlin.coroutines.Continuation

class c3_2 {
    /** RequestOpen. */
    fun h(request: g3_2, cont: Continuation<Any?>): Any? =
        TODO("Camera-pipe jobs in CameraSuspendLambda and CameraQueryContinuation")

    /** RequestClose. */
    fun e(request: d3_2, cont: Continuation<Any?>): Any? =
        TODO("Camera-pipe jobs in CameraSuspendLambda and CameraQueryContinuation")

    /** RequestCloseById. */
    fun g(request: f3, cont: Continuation<Any?>): Any? =
        TODO("Camera-pipe jobs in CameraSuspendLambda and CameraQueryContinuation")

    /** RequestCloseAll. */
    fun f(request: e3_2, cont: Continuation<Any?>): Any? =
        TODO("Camera-pipe jobs in CameraSuspendLambda and CameraQueryContinuation")
}
