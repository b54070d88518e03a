package app.coroutine

import kotlinx.coroutines.flow.Flow

/** A camera whose state changes (CameraState values) can be collected from [events]. */
interface SubscribeTask {
    val events: Flow<Any?>
}
