// Stands in for camera-pipe-integration's use-case camera config under its R8 name; it holds b and c.
package q;

public final class f {
    public final Object b;
    public final Object c;

    public f(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
