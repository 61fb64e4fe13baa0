// Stand-in for kotlin-stdlib's internal collection helper throwIndexOverflow.
package Z4

object j_2 {
    @JvmStatic
    fun K0(): Nothing = throw ArithmeticException("Index overflow has happened.")
}
