/*
 * Comparator over Any that casts both arguments to Comparable and calls compareTo; reversed()
 * returns the reverse-order object rather than a wrapper.
 */
package comparator

/**
 * Compares [Comparable] values in their natural order.
 */
internal object NaturalComparator : java.util.Comparator<Any> {
    fun <T : Comparable<T>> compareItems(a: T, b: T): Int {
        return a.compareTo(b)
    }

    override fun compare(o: Any, o1: Any): Int {
        return compareItems(o as Comparable<Any>, o1 as Comparable<Any>)
    }

    override fun reversed(): java.util.Comparator<Any> = ReverseNaturalComparator
}
