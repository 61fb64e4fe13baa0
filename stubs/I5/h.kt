// Stand-in for kotlinx.serialization's internal SerialDescriptorImpl (R8-renamed): a descriptor with its type parameters j.
package I5

import kotlinx.serialization.descriptors.SerialDescriptor

class h(original: SerialDescriptor, @JvmField val j: Array<SerialDescriptor>) : SerialDescriptor by original
