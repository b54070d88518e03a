// Stands in for camera-pipe's camera device query side: "is this session configuration supported", answered with a u.e0_2.
package v

import kotlin.coroutines.Continuation

open class y_2 {
    /** Queries [config]; returns the u.e0_2 result, or COROUTINE_SUSPENDED and later resumes [cont]. */
    open fun a(config: Any?, cont: Continuation<*>): Any? =
        TODO("Camera-pipe jobs in CameraSuspendLambda and CameraQueryContinuation")
}
