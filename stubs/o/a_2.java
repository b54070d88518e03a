// Stands in for camera-pipe-integration's CameraQuirks (per-camera quirks holder) under its R8 name: a() returns the Quirks.
package o;

public final class a_2 {
    private final h0.v1_2 quirks;

    public a_2(h0.v1_2 quirks) {
        this.quirks = quirks;
    }

    public h0.v1_2 a() {
        return quirks;
    }
}
