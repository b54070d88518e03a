// Stands in for a camera-pipe-integration object taken by UseCaseSurfaceManager, under its R8 name.
package m;

public final class n0_2 {
}
