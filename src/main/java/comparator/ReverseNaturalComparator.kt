/*
 * Mirror of NaturalComparator: compares b to a after the same Comparable casts, and reversed()
 * hands back NaturalComparator.
 */
package comparator

/**
 *自然序列的反序，需要保证比较对象是Comparable的
 */
internal object ReverseNaturalComparator : java.util.Comparator<Any> {
    fun <T : Comparable<T>> compareItems(a: T, b: T): Int {
        return b.compareTo(a)
    }

    override fun compare(o: Any, o1: Any): Int {
        return compareItems(o as Comparable<Any>, o1 as Comparable<Any>)
    }

    override fun reversed(): java.util.Comparator<Any> = NaturalComparator
}
