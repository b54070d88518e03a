// Stands in for camera-pipe's camera error event handed to a state callback when opening fails.
package camera2

import cameraid.CameraErrorCode

class CameraErrorEvent(
    val source: ErrorSource,
    val code: CameraErrorCode,
    val cause: Throwable?,
    /** Kotlin's default-arguments mask of the compiled call; the event has no defaulted fields to fill. */
    @Suppress("UNUSED_PARAMETER") defaultsMask: Int,
)
