// Stands in for kotlin's Function1 under its R8 name: h is invoke.
package o6;

public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
    Object h(Object p1);

    @Override
    default Object invoke(Object p1) {
        return h(p1);
    }
}
