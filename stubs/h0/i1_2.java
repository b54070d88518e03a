// Stands in for CameraX's ImageReaderProxy under its R8 name; its images (ImageProxy) are AutoCloseable.
package h0;

public interface i1_2 {
    /** The newest image, or null when none is queued; may throw IllegalStateException. */
    AutoCloseable acquireLatestImage();
}
