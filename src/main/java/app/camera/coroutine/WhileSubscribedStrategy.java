/*
 * SharingStarted mode with no fields: any two instances are equal, and hashCode uses only
 * constants, so equal instances also share a hash.
 */
package app.camera.coroutine;

public final class WhileSubscribedStrategy implements SharingStarted {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof WhileSubscribedStrategy;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(Long.MAX_VALUE) + (Long.hashCode(0L) * 31);
    }

    @Override
    public final String toString() {
        return "SharingStarted.WhileSubscribed(" + c6.k_2.p(c6.l_2.a(new d6.c_2(2)), null, null, null, null, 63) + ')';
    }
}
