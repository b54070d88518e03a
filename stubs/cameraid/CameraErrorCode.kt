// Stands in for camera-pipe's CameraError value class.
package cameraid

@JvmInline
value class CameraErrorCode(val value: Int)
