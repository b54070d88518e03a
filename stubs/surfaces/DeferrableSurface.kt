// Stands in for CameraX's DeferrableSurface: a surface that is provided later, through a future.
package surfaces

import android.view.Surface
import java.util.concurrent.CompletableFuture

class DeferrableSurface(private val surface: CompletableFuture<Surface>) {
    /** The future of the surface (CameraX getSurface()); it may fail. */
    fun surfaceFuture(): CompletableFuture<Surface> = surface
}
