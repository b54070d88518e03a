// Stands in for kotlin.Unit under its R8 name: a is Unit.INSTANCE.
package b6;

public final class n_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private n_2() {
    }
}
