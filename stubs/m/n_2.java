// Stands in for a camera-level camera-pipe-integration object needed by UseCaseGraphContext, under its R8 name.
package m;

public final class n_2 {
}
