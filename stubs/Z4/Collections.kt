// Stand-in for kotlin-stdlib's internal collection helpers (throwIndexOverflow, collectionSizeOrDefault).
package Z4

object j_2 {
    @JvmStatic
    fun K0(): Nothing = throw ArithmeticException("Index overflow has happened.")
}

object k_2 {
    /** The size of a collection, or default for any other iterable. */
    @JvmStatic
    fun L0(iterable: Iterable<*>, default: Int): Int = if (iterable is Collection<*>) iterable.size else default
}
