// Stands in for camera-pipe's CameraRequest and its four kinds (R8 names, alphabetical): d3_2 RequestClose, e3_2 RequestCloseAll, f3 RequestCloseById, g3_2 RequestOpen.
package app.coroutine

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

sealed class j1_2

/** Closes [camera] (the lifetime Job of an open camera) if it is still open. */
class d3_2(val camera: Job) : j1_2()

/** Closes every open camera; [completion] completes afterwards. Also named camera2.CloseAllRequest. */
class e3_2 : j1_2() {
    val completion = CompletableDeferred<Any?>()
}

/** Closes the camera [cameraId]; [completion] completes afterwards. */
class f3(val cameraId: String) : j1_2() {
    val completion = CompletableDeferred<Any?>()
}

/** Opens the camera [cameraId]. */
class g3_2(val cameraId: String) : j1_2()
