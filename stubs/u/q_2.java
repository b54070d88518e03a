// Stands in for camera-pipe's static null check under its R8 name: c fails on a missing value and hands the value back.
package u;

public final class q_2 {
    private q_2() {
    }

    public static Object c(Object value) {
        if (value == null) {
            throw new NullPointerException("Required value was null.");
        }
        return value;
    }
}
