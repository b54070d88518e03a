// Stands in for camera-pipe's delayed idle release holder: the resource is released once nothing has used it for a while.
package surfaces

import kotlinx.coroutines.Job

class IdleReleaser(@JvmField val releaseAction: Any?) {
    /** Guards the fields below. */
    @JvmField
    val lock = Any()

    @JvmField
    var released = false

    /** Number of current users; a release is skipped while it is not 0. */
    @JvmField
    var useCount = 0

    /** The delayed release that is waiting, or null. */
    @JvmField
    var pendingJob: Job? = null
}
