// Stands in for camera-pipe's CameraStateClosing: the camera is closing; cause is the camera error that started it, or null.
package camera;

public final class CameraStateClosing extends CameraState {
    public final Object cause;

    public CameraStateClosing(Object cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "CameraStateClosing(cameraErrorCode=" + cause + ")";
    }
}
