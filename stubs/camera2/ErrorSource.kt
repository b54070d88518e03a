// Stands in for camera-pipe's camera error source enum.
package camera2

enum class ErrorSource {
    CAMERA2_EXCEPTION,
}
