// Stands in for a camera-pipe-integration class under its R8 name; its static flag c picks the alternate r.m_2 provider.
package p;

public final class c_2 {
    public static boolean c;

    public final r.l_2 l2;
    public final a6.a_2 provider;
    public final r.h2_2 threads;
    public final r.b1_2 b1;

    public c_2(r.l_2 l2, a6.a_2 provider, r.h2_2 threads, r.b1_2 b1) {
        this.l2 = l2;
        this.provider = provider;
        this.threads = threads;
        this.b1 = b1;
    }
}
