@file:OptIn(InternalSerializationApi::class)

package app.functions

import kotlinx.serialization.KSerializer

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializerOrNull
import K5.j0_2

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi

class ClassTypeResolver(arity: Int, val caseIndex: Int): Lambda<KSerializer<*>?>(arity), (KClass<*>) -> KSerializer<*>? {


    companion object {
        val forResolve = ClassTypeResolver(1, 0)

        val forResolveNullable = ClassTypeResolver(1, 1)
    }

    override fun invoke(p1: KClass<*>): KSerializer<*>?
    {
        when(caseIndex){
            0 -> {
                val serializer = p1.serializerOrNull()
                val hashMap = j0_2.a as Map<*, *>
                // The j0_2.a map is consulted only when serializerOrNull returns null. A miss in both gives
                // null.
                return serializer ?: hashMap[p1] as KSerializer<*>?
            }

            else -> {
                val serializer = p1.serializerOrNull()
                val hashMap = j0_2.a as Map<*, *>
                // Same lookup as case 0. A found value is then wrapped by nullable, and null stays
                // null.
                val found = serializer ?: hashMap[p1] as KSerializer<out Any>?
                val nullableSerializer = found?.let { it.nullable }
                return nullableSerializer
            }

        }
    }
}
