// Stands in for kotlin's CollectionsKt.build (the end of buildList) under its R8 name.
package c6;

import java.util.Collections;
import java.util.List;

public final class l_2 {
    private l_2() {
    }

    public static <E> List<E> a(List<E> builder) {
        return Collections.unmodifiableList(builder);
    }
}
