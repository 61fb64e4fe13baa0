package app.extras

/**
 * Extras: a map of values by key. c_2 copies another extras' map into its own.
 */
abstract class b_2 {
    @JvmField val a: MutableMap<Any, Any?> = LinkedHashMap()
}
