// Stands in for kotlin.ResultKt.throwOnFailure on a raw resume value.
package shared;

public final class ResultKt {
    private ResultKt() {
    }

    /** Throws the exception of a kotlin Result failure; any other value passes. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
