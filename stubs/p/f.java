// Stands in for camera-pipe-integration's InactiveSurfaceCloserImpl (chosen when a surface quirk is present) under its R8 name.
package p;

public final class f implements d_2 {
}
