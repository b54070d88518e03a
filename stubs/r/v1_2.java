// Stands in for a camera-pipe-integration use-case object, under its R8 name; it holds what it was built from.
package r;

public final class v1_2 {
    public final a6.a_2 providerH;
    public final x4.b_2 providerE;
    public final q.h_2 graphContext;
    public final a6.a_2 providerJ;
    public final h2_2 threads;
    public final b0.c0_2 c0;

    public v1_2(a6.a_2 providerH, x4.b_2 providerE, q.h_2 graphContext, a6.a_2 providerJ, h2_2 threads, b0.c0_2 c0) {
        this.providerH = providerH;
        this.providerE = providerE;
        this.graphContext = graphContext;
        this.providerJ = providerJ;
        this.threads = threads;
        this.c0 = c0;
    }
}
