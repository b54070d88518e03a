// Stands in for a camera-pipe-integration object built from a use-case provider and the threads, under its R8 name.
package r;

public final class b0_2 {
    public final a6.a_2 provider;
    public final h2_2 threads;

    public b0_2(a6.a_2 provider, h2_2 threads) {
        this.provider = provider;
        this.threads = threads;
    }
}
