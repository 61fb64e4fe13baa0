// Stand-in for a bundled library popup (R8-renamed K3.j_2): something that can be dismissed.
package K3

fun interface j_2 {
    fun dismiss()
}
