/*
 * Cases 0 and 1 both return the classifier of the first element taken as a KType, and fail on an
 * empty list. Case 2 joins the elements with ", ", so [a, b] gives "a, b". Any other case returns
 * the list itself.
 */
package app.functions

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KType

class ListSelector(val list: List<*>, val caseIndex: Int): Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when(caseIndex){
            0 ->{
                val c = (list[0] as KType).classifier
                return c
            }
            1 ->{
                val c = (list[0] as KType).classifier
                return c
            }
            2 ->{
                val joined = list.joinToString(transform = { it.toString() })
                return joined
            }
            else -> {
                return list
            }
        }
    }
}
