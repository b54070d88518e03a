// Stands in for camera-pipe-integration's outer Dagger component (CameraAppComponent) under its R8 name; a is its config.
package q;

public final class a_2 {
    public final Config a;

    public a_2(Config a) {
        this.a = a;
    }

    /** The app config: X is the CameraPipe, a0 a CameraX object. */
    public static final class Config {
        public final Object X;
        public final Object a0;

        public Config(Object X, Object a0) {
            this.X = X;
            this.a0 = a0;
        }
    }
}
