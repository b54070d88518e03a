// Stands in for kotlin's Intrinsics under its R8 name: a is areEqual.
package p6;

public final class g_2 {
    private g_2() {
    }

    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
