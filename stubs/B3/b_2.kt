// Stand-in for kotlinx.serialization's R8-merged descriptor-builder lambdas (PolymorphicSerializer 3, ObjectSerializer 5).
package B3

import K5.a0_2
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class b_2(private val caseIndex: Int, private val target: Any) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        when (caseIndex) {
            // This case adds only the two elements and leaves annotations unset, while
            // PolymorphicSerializer's own descriptor also copies its annotations.
            3 -> {
                val baseClass = (target as PolymorphicSerializer<*>).baseClass
                builder.element("type", String.serializer().descriptor)
                builder.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<${baseClass.simpleName}>", SerialKind.CONTEXTUAL))
            }
            else -> builder.annotations = (target as a0_2).a
        }
    }
}
