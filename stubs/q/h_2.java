// Stands in for camera-pipe-integration's UseCaseGraphContext under its R8 name; it holds what it was built from.
package q;

public final class h_2 {
    public final d_2 first;
    public final m.n_2 n;
    public final Object configValue;
    public final d_2 second;

    public h_2(d_2 first, m.n_2 n, Object configValue, d_2 second) {
        this.first = first;
        this.n = n;
        this.configValue = configValue;
        this.second = second;
    }
}
