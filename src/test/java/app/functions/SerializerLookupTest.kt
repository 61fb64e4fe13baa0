package app.functions

import K5.j0_2
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import org.junit.Assert.*
import org.junit.Test

class SerializerLookupTest {
    class Plain

    @Test
    fun classTypeResolverTriesCompiledThenRegistered() {
        assertSame(String.serializer(), ClassTypeResolver.forResolve(String::class))
        assertTrue(ClassTypeResolver.forResolveNullable(String::class)!!.descriptor.isNullable)
        assertNull(ClassTypeResolver.forResolveNullable(Plain::class))
        j0_2.a[Plain::class] = Int.serializer()
        try {
            assertSame(Int.serializer(), ClassTypeResolver.forResolve(Plain::class))
            assertEquals("kotlin.Int?", ClassTypeResolver.forResolveNullable(Plain::class)!!.descriptor.serialName)
        } finally {
            j0_2.a.remove(Plain::class)
        }
    }

    @Test
    fun typeListBinderBindsArgumentSerializers() {
        val types = listOf(typeOf<String>())
        val list = TypeListBinder.forClassList(List::class, types) as KSerializer<*>
        assertEquals(ListSerializer(String.serializer()).descriptor, list.descriptor)
        assertTrue((TypeListBinder.forClassListNullable(List::class, types) as KSerializer<*>).descriptor.isNullable)
        // An array takes its element class from the first type (ListSelector).
        val array = TypeListBinder.forClassListNullable(Array<String>::class, types) as KSerializer<*>
        assertEquals("kotlin.Array?", array.descriptor.serialName)
        assertNull(TypeListBinder.forClassListNullable(Regex::class, types))
    }

    @Test
    fun selectorsReadFirstTypeJoinOrHandOnTheList() {
        val types = listOf(typeOf<Int>(), typeOf<String>())
        assertEquals(Int::class, ListSelector(types, 1).invoke())
        assertEquals("1, b", ListSelector(listOf(1, "b"), 2).invoke())
        assertSame(types, ListSelector(types, 3).invoke())
        assertEquals(Int::class, IteratorSupplier(ArrayList(types), 0).invoke())
        assertEquals(types, (IteratorSupplier(ArrayList(types), 1).invoke() as Iterator<*>).asSequence().toList())
    }
}
