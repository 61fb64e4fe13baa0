/*
 * Checks serializer lookup by class: the compiled serializer comes first, and entries in K5.j0_2.a
 * are used only after that. It also checks binding type arguments onto List and Array, and the
 * modes of ListSelector and IteratorSupplier.
 */
package app.functions

import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.*
import org.junit.Assert.*
import org.junit.Test

class SerializerLookupTest {
    class Plain

    @Test
    fun resolverTriesCompiledThenRegistered() {
        assertSame(String.serializer(), ClassTypeResolver.forResolve(String::class))
        assertNull(ClassTypeResolver.forResolveNullable(Plain::class))
        // Plain has no compiled serializer, so forResolve falls back to this registration. The
        // nullable form then carries the serial name with "?" added.
        K5.j0_2.a[Plain::class] = Int.serializer()
        assertSame(Int.serializer(), ClassTypeResolver.forResolve(Plain::class))
        assertEquals("kotlin.Int?", ClassTypeResolver.forResolveNullable(Plain::class)!!.descriptor.serialName)
        // Clears the shared map so that no other test sees a Plain entry.
        K5.j0_2.a.clear()
    }

    @Test
    fun binderBindsArguments() {
        val types = listOf(typeOf<String>())
        val list = TypeListBinder.forClassList(List::class, types) as KSerializer<*>
        assertEquals(ListSerializer(String.serializer()).descriptor, list.descriptor)
        val array = TypeListBinder.forClassListNullable(Array<String>::class, types) as KSerializer<*>
        assertEquals("kotlin.Array?", array.descriptor.serialName)
        // Regex with these type arguments gives null instead of throwing.
        assertNull(TypeListBinder.forClassListNullable(Regex::class, types))
    }

    @Test
    fun selectors() {
        val types = listOf(typeOf<Int>(), typeOf<String>())
        assertEquals(Int::class, ListSelector(types, 1)())
        // Mode 2 joins the items with ", ".
        assertEquals("1, b", ListSelector(listOf(1, "b"), 2)())
        assertSame(types, ListSelector(types, 3)())
        assertEquals(Int::class, IteratorSupplier(ArrayList(types), 0)())
        assertEquals(types, (IteratorSupplier(ArrayList(types), 1)() as Iterator<*>).asSequence().toList())
    }
}
