// Stands in for camera-pipe's CameraStateUnopened object (the initial camera state); a is the only instance.
package app.coroutine;

public final class u1_2 extends k1_2 {
    public static final u1_2 a = new u1_2();

    private u1_2() {
    }

    @Override
    public String toString() {
        return "CameraStateUnopened";
    }
}
