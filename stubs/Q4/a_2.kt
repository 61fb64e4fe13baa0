// Stand-in for DivKit's template storage (R8-renamed Q4.a_2): its error logger b takes the errors it cannot throw.
package Q4

class a_2(@JvmField val b: Logger) {
    fun interface Logger {
        fun b(e: Exception)
    }
}
