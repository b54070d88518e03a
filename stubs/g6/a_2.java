// Stands in for kotlin's CoroutineSingletons under its R8 name: the real COROUTINE_SUSPENDED marker.
package g6;

public final class a_2 {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private a_2() {
    }
}
