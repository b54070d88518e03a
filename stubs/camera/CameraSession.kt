// Stands in for camera-pipe's capture session handle: closeJob completes once the session has closed.
package camera

import kotlinx.coroutines.Job

class CameraSession(@JvmField val closeJob: Job)
