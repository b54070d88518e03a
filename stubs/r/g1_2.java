// Stands in for a camera-pipe-integration use-case object, under its R8 name; it holds what it was built from.
package r;

public final class g1_2 {
    public final q.h_2 graphContext;
    public final h2_2 threads;
    public final j1_2 j1;
    public final a6.a_2 providerJ;
    public final a6.a_2 providerI;
    public final a6.a_2 providerH;

    public g1_2(q.h_2 graphContext, h2_2 threads, j1_2 j1, a6.a_2 providerJ, a6.a_2 providerI, a6.a_2 providerH) {
        this.graphContext = graphContext;
        this.threads = threads;
        this.j1 = j1;
        this.providerJ = providerJ;
        this.providerI = providerI;
        this.providerH = providerH;
    }
}
