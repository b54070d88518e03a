// Stands in for a camera-pipe-integration object that the torch-as-flash strategy takes, under its R8 name.
package s;

public final class d_2 {
}
