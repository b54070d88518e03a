// Stands in for camera-pipe's CameraStatusMonitor.CameraStatus (base of the camera status events), under its R8 name.
package z;

public abstract class m_2 {
    m_2() {
    }
}
