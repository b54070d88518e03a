// Stands in for camera-pipe's result of opening a camera: the opened camera, or the last camera error.
package camera

/** [defaultsMask] is the Kotlin default-argument mask of the call site; both values are passed explicitly. */
class CameraOpenResult(@JvmField val opener: CameraOpener?, @JvmField val error: Any?, defaultsMask: Int)
