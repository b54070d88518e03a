// Stands in for camera-pipe's AndroidCameraDevice (the opened camera2 device), under its R8 name.
package v;

public class d_2 {
}
