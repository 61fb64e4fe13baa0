/*
 * A two-argument function called with a KClass and a list of types. It passes the types to
 * W5.d_2.B0 with an empty serializers module and true. It then calls W5.d_2.s0 with the class,
 * that result and a ListSelector over the types. The companion holds one instance per case.
 */
package app.functions

import kotlinx.serialization.KSerializer

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule

class TypeListBinder(arity: Int, val caseIndex: Int) : Lambda<Any?>(arity), (Any, Any) -> Any?{

    companion object {
        val forClassList = TypeListBinder(2, 0)

        val forClassListNullable = TypeListBinder(2, 1)
    }

    override fun invoke(p1: Any, p2: Any): Any?
    {
        when(caseIndex){
            0 -> {
                val f = p1 as KClass<Any>
                val types = p2 as List<*>
                // The non-null assertion throws NullPointerException if B0 returns null for these
                // types.
                val list = W5.d_2.B0(EmptySerializersModule(), types, true)!!
                val list2 = W5.d_2.s0(f, list, ListSelector(types, 0))
                return list2
            }

            else -> {
                val f = p1 as KClass<Any>
                val types = p2 as List<*>
                val list = W5.d_2.B0(EmptySerializersModule(), types, true)!!
                val list2: KSerializer<out Any>? = W5.d_2.s0(f, list, ListSelector(types, 1))
                // Unlike case 0, a non-null result is wrapped by nullable, and a null result stays
                // null.
                val q = list2?.let { it.nullable }
                return q
            }
        }
    }
}
