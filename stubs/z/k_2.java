// Stands in for camera-pipe's CameraStatus.CameraUnavailable: the camera cameraId became unavailable.
package z;

public final class k_2 extends m_2 {
    public final String cameraId;

    public k_2(String cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public String toString() {
        return "CameraUnavailable(camera=" + cameraId + ")";
    }
}
