// Stands in for androidx.window's WindowInfoTrackerImpl: the activity's layout flow over a WindowBackend.
package windowinfo

import android.app.Activity
import app.camera.coroutine.CameraSuspendLambda
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import windowbackend.WindowBackend

class WindowInfoSource(val backend: WindowBackend) {
    /** The activity's WindowLayoutInfo values: CameraSuspendLambda variant 9 registers and later unregisters the listener. */
    @Suppress("UNCHECKED_CAST")
    fun windowLayoutInfo(activity: Activity): Flow<Any?> =
        callbackFlow(CameraSuspendLambda(this, activity, null, 9) as suspend ProducerScope<Any?>.() -> Unit)
}
