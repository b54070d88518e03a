// Stands in for camera-pipe-integration's UseCaseThreads, under its R8 name.
package r;

public final class h2_2 {
}
