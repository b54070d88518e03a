// Stands in for camera-pipe's CameraStateClosed: the camera is closed; error is the last camera error, or null.
package camera;

public final class CameraStateClosed extends CameraState {
    public final Object error;

    public CameraStateClosed(Object error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "CameraStateClosed(cameraErrorCode=" + error + ")";
    }
}
