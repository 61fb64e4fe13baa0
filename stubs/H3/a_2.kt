// Stand-in for a bundled library class (R8-renamed H3.a_2): keeps a value read through its static accessor c.
package H3

class a_2(private val value: Any?) {
    companion object {
        @JvmStatic fun c(a: a_2): Any? = a.value
    }
}
