// Stands in for camera-pipe's listener of one camera's status events (z.m_2: available, unavailable, priorities changed).
package camera2

interface CameraStatusListener {
    fun onCameraStatus(status: z.m_2)
}
