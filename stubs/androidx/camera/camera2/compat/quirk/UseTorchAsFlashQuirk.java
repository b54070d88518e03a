// Stands in for CameraX's device quirk marker UseTorchAsFlashQuirk (quirks are looked up by class).
package androidx.camera.camera2.compat.quirk;

public final class UseTorchAsFlashQuirk {
}
