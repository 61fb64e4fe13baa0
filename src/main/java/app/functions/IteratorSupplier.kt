/*
 * Case 0 returns the classifier of the first element taken as a KType. Any other caseIndex returns
 * an iterator over the list.
 */
package app.functions

import java.util.ArrayList

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KType

class IteratorSupplier(val list: ArrayList<*>, val caseIndex: Int) : Lambda<Any?>(0), () -> Any?{



    override fun invoke(): Any? {
        when(caseIndex) {
            0 -> {
                return (list[0] as KType).classifier
            }
            else -> return list.iterator()
        }
    }
}
