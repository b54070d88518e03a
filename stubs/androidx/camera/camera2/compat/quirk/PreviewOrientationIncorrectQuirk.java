// Stands in for CameraX's device quirk marker PreviewOrientationIncorrectQuirk (quirks are looked up by class).
package androidx.camera.camera2.compat.quirk;

public final class PreviewOrientationIncorrectQuirk {
}
