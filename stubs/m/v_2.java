// Stands in for a camera-pipe-integration object built by ProviderFactory kind 7, under its R8 name.
package m;

public final class v_2 {
}
