// Stands in for camera-pipe's CameraStateUnopened object (the initial camera state); INSTANCE is the only instance.
package camera;

public final class CameraStateUnopened extends CameraState {
    public static final CameraStateUnopened INSTANCE = new CameraStateUnopened();

    private CameraStateUnopened() {
    }

    @Override
    public String toString() {
        return "CameraStateUnopened";
    }
}
