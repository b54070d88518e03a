// Stands in for camera-pipe's CameraState, the sealed base of the camera states.
package camera;

public abstract class CameraState {
    CameraState() {
    }
}
