/*
 * Checks that an instance built from another starts with that one's entries, while later changes
 * to the copy leave the source as it was.
 */
package app.extras

import org.junit.Assert.assertEquals
import org.junit.Test

class c_2Test {
    @Test
    fun copiesTheSourceEntries() {
        val source = c_2(4)
        source.a["key"] = 1
        val copy = c_2(source)
        copy.a["other"] = 2
        assertEquals(mapOf("key" to 1, "other" to 2), copy.a)
        assertEquals(mapOf("key" to 1), source.a)
    }
}
