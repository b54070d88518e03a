// Stands in for camera-pipe's CameraStatus.CameraPrioritiesChanged object; a is the only instance.
package z;

public final class j_2 extends m_2 {
    public static final j_2 a = new j_2();

    private j_2() {
    }

    @Override
    public String toString() {
        return "CameraPrioritiesChanged";
    }
}
