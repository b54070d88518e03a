// Stands in for camera-pipe's wait for a camera to reach closing or closed, which then signals that it is done.
package camera

import camera.CameraState
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

class StateWaiter(@JvmField val source: Source, @JvmField val doneSignal: DoneSignal) {
    /** The camera whose states are watched. */
    class Source(@JvmField val stateFlow: StateFlow<CameraState>)

    /** Set once the camera is closing or closed; [done] completes then. */
    class DoneSignal {
        private val job: CompletableJob = Job()

        @JvmField
        val done: Job = job

        fun signal() {
            job.complete()
        }
    }
}
