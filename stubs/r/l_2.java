// Stands in for a camera-level camera-pipe-integration object under its R8 name; it holds b.
package r;

public final class l_2 {
    public final Object b;

    public l_2(Object b) {
        this.b = b;
    }
}
