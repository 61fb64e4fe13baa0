// Stand-in for a bundled library callback (R8-renamed J3.f_2): an action run through c.
package J3

fun interface f_2 {
    fun c()
}
