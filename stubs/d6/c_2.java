// Stands in for kotlin's ListBuilder under its R8 name.
package d6;

import java.util.ArrayList;

public final class c_2<E> extends ArrayList<E> {
    public c_2(int initialCapacity) {
        super(initialCapacity);
    }
}
