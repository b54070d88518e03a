// Stands in for kotlin.jvm.functions.Function2, used raw by SwitchingCoroutine (what kotlinx calls to start a suspend block).
package functions;

public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
