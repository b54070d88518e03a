// Stands in for camera-pipe's CameraStateClosing: the camera is closing; cause is the camera error that started it, or null.
package app.coroutine;

public final class m1_2 extends k1_2 {
    public final Object cause;

    public m1_2(Object cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "CameraStateClosing(cameraErrorCode=" + cause + ")";
    }
}
