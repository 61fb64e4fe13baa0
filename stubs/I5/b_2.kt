// Stand-in for kotlinx.serialization's internal ContextDescriptor (R8-renamed): a descriptor tied to its base class.
package I5

import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor

class b_2(original: SerialDescriptor, @JvmField val kClass: KClass<*>) : SerialDescriptor by original {
    override val serialName = "${original.serialName}<${kClass.simpleName}>"
}
