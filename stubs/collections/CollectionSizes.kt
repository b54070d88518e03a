// Stands in for kotlin's collectionSizeOrDefault(10) under the name SwitchingCoroutine uses (c6.m_2.f).
package collections

object CollectionSizes {
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>): Int = c6.m_2.f(items)
}
