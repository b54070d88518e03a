// Stands in for a camera-pipe-integration use-case object (the capture pipeline), under its R8 name; it holds what it was built from.
package r;

public final class p_2 {
    public final m.v_2 v2;
    public final g0_2 g0;
    public final b1_2 b1;
    public final i2_2 i2;
    public final h2_2 threads;
    public final v_2 v;
    public final p.m_2 flashControl;
    public final l_2 l2;
    public final x4.b_2 provider;
    public final q.h_2 graphContext;

    public p_2(m.v_2 v2, g0_2 g0, b1_2 b1, i2_2 i2, h2_2 threads, v_2 v, p.m_2 flashControl, l_2 l2,
            x4.b_2 provider, q.h_2 graphContext) {
        this.v2 = v2;
        this.g0 = g0;
        this.b1 = b1;
        this.i2 = i2;
        this.threads = threads;
        this.v = v;
        this.flashControl = flashControl;
        this.l2 = l2;
        this.provider = provider;
        this.graphContext = graphContext;
    }
}
