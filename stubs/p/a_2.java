// Stands in for camera-pipe-integration's R8-merged singleton holder: d0 = the strategy that does not use torch as flash, Z = the no-op inactive-surface closer.
package p;

public final class a_2 implements m_2, d_2 {
    public static final m_2 d0 = new a_2();
    public static final d_2 Z = new a_2();

    private a_2() {
    }
}
