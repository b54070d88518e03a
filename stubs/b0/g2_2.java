// Stands in for CameraX's SurfaceRequest under its R8 name: b is the resolution, a is provideSurface, finish is the camera releasing the surface.
package b0;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class g2_2 {
    public final Size b;
    private Surface surface;
    private Executor resultExecutor;
    private l1.a_2 resultListener;

    public g2_2(Size resolution) {
        this.b = resolution;
    }

    /**
     * Hands the surface to the camera. The listener is called on the executor once the camera is
     * done with the surface; a second surface for the same request is refused.
     */
    public void a(Surface surface, Executor executor, l1.a_2 listener) {
        synchronized (this) {
            if (this.surface != null) {
                throw new IllegalStateException("Surface already provided for this request");
            }
            this.surface = surface;
            this.resultExecutor = executor;
            this.resultListener = listener;
        }
    }

    /** The provided surface, or null before one is. */
    public synchronized Surface surface() {
        return surface;
    }

    /** The camera is done with the provided surface: the listener gets it on the executor. */
    public void finish() {
        Surface done;
        Executor executor;
        l1.a_2 listener;
        synchronized (this) {
            if (surface == null) {
                throw new IllegalStateException("No surface provided for this request");
            }
            done = surface;
            executor = resultExecutor;
            listener = resultListener;
        }
        executor.execute(() -> listener.accept(done));
    }
}
