// Stands in for camera-pipe-integration's InactiveSurfaceCloser interface under its R8 name.
package p;

public interface d_2 {
}
