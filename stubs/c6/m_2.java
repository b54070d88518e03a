// Stands in for kotlin's CollectionsKt.collectionSizeOrDefault(10) under its R8 name.
package c6;

public final class m_2 {
    private m_2() {
    }

    /** The size of a Collection, otherwise 10 (a capacity hint). */
    public static int f(Iterable<?> items) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
