// Stands in for Dagger's Preconditions.checkNotNullFromProvides under its R8 name.
package d4;

public final class kd {
    private kd() {
    }

    public static Object a(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
