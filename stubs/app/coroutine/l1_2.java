// Stands in for camera-pipe's CameraStateClosed: the camera is closed; error is the last camera error, or null.
package app.coroutine;

public final class l1_2 extends k1_2 {
    public final Object error;

    public l1_2(Object error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "CameraStateClosed(cameraErrorCode=" + error + ")";
    }
}
