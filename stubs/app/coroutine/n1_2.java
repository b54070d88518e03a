// Stands in for camera-pipe's CameraStateOpen: the camera is open; a is its device (an AndroidCameraDevice or its virtual wrapper).
package app.coroutine;

public final class n1_2 extends k1_2 {
    public final Object a;

    public n1_2(Object device) {
        this.a = device;
    }

    @Override
    public String toString() {
        return "CameraStateOpen(cameraDevice=" + a + ")";
    }
}
