// Stand-in for a bundled injection provider (R8-renamed U4.a_2): hands out its value through get.
package U4

fun interface a_2 {
    fun get(): Any?
}
