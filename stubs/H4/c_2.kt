// Stand-in for a bundled library callback (R8-renamed H4.c_2): an action run through invoke.
package H4

fun interface c_2 {
    operator fun invoke()
}
