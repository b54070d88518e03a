// Stands in for camera-pipe's device state snapshot, under its R8 name: d is the current device, or null when there is none.
package z;

public final class a_2 {
    public final v.y_2 d;

    public a_2(v.y_2 d) {
        this.d = d;
    }
}
