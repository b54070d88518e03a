// Stands in for CameraX camera-pipe-integration's UseCaseCamera: its held resource and its surface manager, both given up on close.
package integration

import java.util.concurrent.atomic.AtomicBoolean

class UseCaseCamera(
    @JvmField val resourceHolder: ResourceHolder,
    @JvmField val lazySurfaceManager: Lazy<UseCaseSurfaceManager>,
) {
    /** The resource closed with the camera (an AutoCloseable or an ExecutorService); closedFlag makes that happen once. */
    class ResourceHolder(private val resource: Any?) {
        @JvmField
        val closedFlag = ClosedFlag()

        fun get(): Any? = resource
    }

    class ClosedFlag {
        private val set = AtomicBoolean(false)

        /** True only for the first call. */
        fun trySet(): Boolean = set.compareAndSet(false, true)
    }
}
