/*
 * Stores mode in a, divView in b and divBinder in c; the value of mode changes nothing else.
 */
package e4

import P3.r_2
import P3.t_2

class a_2(divView: r_2, divBinder: t_2, mode: Int) {
    @JvmField val a: Int = mode
    @JvmField val b: r_2
    @JvmField val c: t_2

    init {
        // Both modes keep the same two references.
        when (mode) {
            1 -> {
                this.b = divView
                this.c = divBinder
            }
            else -> {
                this.b = divView
                this.c = divBinder
            }
        }
    }
}
