// Stands in for camera-pipe's CameraState (sealed base of the camera states), under its R8 name.
package app.coroutine;

public abstract class k1_2 {
    k1_2() {
    }
}
