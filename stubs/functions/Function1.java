// Stands in for kotlin.jvm.functions.Function1, used raw by SwitchingCoroutine.
package functions;

public interface Function1 extends kotlin.jvm.functions.Function1<Object, Object> {
}
