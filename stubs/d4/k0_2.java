// Stands in for kotlin's Result.throwOnFailure under its R8 name: b takes the raw resume value.
package d4;

public final class k0_2 {
    private k0_2() {
    }

    public static void b(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
