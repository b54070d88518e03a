// Stands in for CameraX's Preview.SurfaceProvider under its R8 name: c is onSurfaceRequested.
package b0;

public interface p1_2 {
    void c(g2_2 request);
}
