// Stands in for a camera-pipe-integration object (type only here), under its R8 name.
package r;

public final class g0_2 {
}
