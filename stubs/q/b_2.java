// Stands in for camera-pipe-integration's camera-scoped Dagger component (CameraComponent) under its R8 name: providers plus the camera config c.
package q;

public final class b_2 {
    public final CameraConfig c;
    public final a6.a_2 e;
    public final a6.a_2 E;
    public final a6.a_2 f;
    public final a6.a_2 j;
    public final a6.a_2 k;
    public final a6.a_2 m_3;
    public final a6.a_2 q;
    public final a6.a_2 r;
    public final a6.a_2 u_3;
    public final a6.a_2 y;
    private final a6.a_2 aProvider;

    public b_2(CameraConfig c, a6.a_2 e, a6.a_2 E, a6.a_2 f, a6.a_2 j, a6.a_2 k, a6.a_2 m_3, a6.a_2 q,
            a6.a_2 r, a6.a_2 u_3, a6.a_2 y, a6.a_2 aProvider) {
        this.c = c;
        this.e = e;
        this.E = E;
        this.f = f;
        this.j = j;
        this.k = k;
        this.m_3 = m_3;
        this.q = q;
        this.r = r;
        this.u_3 = u_3;
        this.y = y;
        this.aProvider = aProvider;
    }

    /** Provision method: runs its provider each time. */
    public Object a() {
        return aProvider.get();
    }

    /** The camera config: a() is the camera id. */
    public static final class CameraConfig {
        private final z.b_2 cameraId;

        public CameraConfig(z.b_2 cameraId) {
            this.cameraId = cameraId;
        }

        public z.b_2 a() {
            return cameraId;
        }
    }
}
