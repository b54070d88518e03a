// Stands in for camera-pipe-integration's UseCaseSurfaceManager under its R8 name; it holds what it was built from.
package r;

public final class f2_2 {
    public final h2_2 threads;
    public final u.x_2 cameraPipe;
    public final p.d_2 inactiveSurfaceCloser;
    public final m.n0_2 n0;

    public f2_2(h2_2 threads, u.x_2 cameraPipe, p.d_2 inactiveSurfaceCloser, m.n0_2 n0) {
        this.threads = threads;
        this.cameraPipe = cameraPipe;
        this.inactiveSurfaceCloser = inactiveSurfaceCloser;
        this.n0 = n0;
    }
}
