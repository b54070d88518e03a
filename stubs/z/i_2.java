// Stands in for camera-pipe's CameraStatus.CameraAvailable: the camera cameraId became available.
package z;

public final class i_2 extends m_2 {
    public final String cameraId;

    public i_2(String cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public String toString() {
        return "CameraAvailable(camera=" + cameraId + ")";
    }
}
