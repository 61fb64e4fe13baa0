// Stand-in for a bundled library's R8-merged lambda class (N4.k_2): its shared instance i gives one list element's text.
package N4

object k_2 {
    @JvmField val i: (Any?) -> CharSequence = { it.toString() }
}
