// Stand-in for a bundled library callback (R8-renamed J3.d_2): an action run through invoke.
package J3

fun interface d_2 {
    operator fun invoke()
}
