/*
 * Checks that StateRestorer registers itself under the Restarter key and saves its source names,
 * in insertion order, under classes_to_restore. It also checks that a restorer built from a
 * StateOwner reads the owner's delegate and saves an empty bundle.
 */
package savedstate

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.StateRegistry

@RunWith(RobolectricTestRunner::class)
class StateRestorerTest {
    @Test
    fun savesTheClassListInOrder() {
        val registry = StateRegistry()
        val restorer = StateRestorer(registry)
        assertSame(restorer, registry.providers["androidx.savedstate.Restarter"])
        @Suppress("UNCHECKED_CAST")
        (restorer.source as MutableSet<String>) += listOf("b.B", "a.A")
        assertEquals(listOf("b.B", "a.A"), restorer.saveState().getStringArrayList("classes_to_restore"))
        var read = false
        val owner = object : StateOwner {
            override fun getStateDelegate() = registry.also { read = true }
        }
        assertTrue(StateRestorer(owner).saveState().isEmpty && read)
    }
}
