package app.functions

import G5.a_2

import K5.c0_2
import K5.j0_2

import kotlin.jvm.internal.Lambda

class ClassTypeResolver(arity: Int, val caseIndex: Int): Lambda<a_2?>(arity), (s5.c_2) -> a_2? {


    companion object {
        val forResolve = ClassTypeResolver(1, 0)

        val forResolveNullable = ClassTypeResolver(1, 1)
    }

    override fun invoke(p1: s5.c_2): a_2?
    {
        when(caseIndex){
            0 -> {
                val serializer = c0_2.d(p1)
                val hashMap = j0_2.a as Map<*, *>
                // The j0_2.a map is consulted only when c0_2.d returns null. A miss in both gives
                // null.
                return serializer ?: hashMap[p1] as a_2?
            }

            else -> {
                val serializer = c0_2.d(p1)
                val hashMap = j0_2.a as Map<*, *>
                // Same lookup as case 0. A found value is then wrapped by N2.b_2.q, and null stays
                // null.
                val found = serializer ?: hashMap[p1] as a_2?
                val nullableSerializer = found?.let { N2.b_2.q(it) }
                return nullableSerializer
            }

        }
    }
}
