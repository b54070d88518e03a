// Stands in for camera-pipe's CameraStream.Config under its R8 name: a lists its outputs.
package u

class z_2(
    @JvmField val a: List<w0_2>,
)
