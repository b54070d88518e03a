// Stands in for camera-pipe's CameraId printing.
package cameraid

object CameraIds {
    @JvmStatic
    fun format(id: String): String = "Camera-$id"
}
