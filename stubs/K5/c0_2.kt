// Stand-in for kotlinx.serialization's internal hashCodeImpl of a descriptor (R8-renamed facade c0_2).
package K5

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors

@OptIn(ExperimentalSerializationApi::class)
object c0_2 {
    /** Hash of the serial name, the type parameters and the elements' names and kinds. */
    @JvmStatic
    fun e(descriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
        var result = 31 * descriptor.serialName.hashCode() + typeParams.contentHashCode()
        result = 31 * result + descriptor.elementDescriptors.fold(1) { h, d -> 31 * h + d.serialName.hashCode() }
        return 31 * result + descriptor.elementDescriptors.fold(1) { h, d -> 31 * h + d.kind.hashCode() }
    }
}
