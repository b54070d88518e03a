// Stands in for camera-pipe's CameraStateOpen: the camera is open; cameraDevice is its device (an AndroidCameraDevice or its virtual wrapper).
package camera;

public final class CameraStateOpen extends CameraState {
    public final Object cameraDevice;

    public CameraStateOpen(Object device) {
        this.cameraDevice = device;
    }

    @Override
    public String toString() {
        return "CameraStateOpen(cameraDevice=" + cameraDevice + ")";
    }
}
