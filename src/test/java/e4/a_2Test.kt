/*
 * Checks that a_2 keeps its mode as a, trying 1 and 0, and keeps the exact view and binder
 * instances as b and c.
 */
package e4

import P3.r_2
import P3.t_2
import org.junit.Assert.*
import org.junit.Test

class a_2Test {
    @Test
    fun everyModeKeepsViewAndBinder() {
        val view = r_2()
        val binder = t_2()
        for (mode in listOf(1, 0)) {
            val a = a_2(view, binder, mode)
            assertEquals(mode, a.a)
            assertSame(view, a.b)
            assertSame(binder, a.c)
        }
    }
}
