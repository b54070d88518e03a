// Stands in for camera-pipe-integration's feature-combination query under its R8 name; a is the session (graph) config to test.
package r;

public final class i_2 {
    public final Config a;

    public i_2(Config a) {
        this.a = a;
    }

    /** The session config that v.y_2.a answers for: b = the stream configs (u.z_2), g = the session parameters. */
    public static final class Config {
        public final Iterable<?> b;
        public final Object g;

        public Config(Iterable<?> b, Object g) {
            this.b = b;
            this.g = g;
        }
    }
}
