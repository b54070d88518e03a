// Stands in for the idle-release action of camera-pipe's delayed resource release (called through acquire()).
package power

class AcquireWakeLockRunnable(private val action: Runnable) {
    /** Performs the release action. */
    fun acquire() {
        action.run()
    }
}
