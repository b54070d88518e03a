// Stands in for kotlin's CollectionsKt.joinToString$default under its R8 name; R8 dropped limit and truncated.
package c6;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class k_2 {
    private k_2() {
    }

    /** mask bits as in joinToString$default: 1 separator, 2 prefix, 4 postfix, 32 transform take their defaults. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String p(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Object transform, int mask) {
        return CollectionsKt.joinToString(items, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : (Function1) transform);
    }
}
