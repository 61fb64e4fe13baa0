// Stand-in for kotlinx.serialization's internal serializersForParameters / parametrizedSerializerOrNull (R8-merged facade d_2).
package W5

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull

@OptIn(ExperimentalSerializationApi::class)
object d_2 {
    /** Serializers of the type arguments; a missing one throws when failOnMissing, else gives null. */
    @JvmStatic
    fun B0(module: SerializersModule, types: List<*>, failOnMissing: Boolean): List<KSerializer<Any?>>? =
        if (failOnMissing) types.map { module.serializer(it as KType) } else types.map { module.serializerOrNull(it as KType) ?: return null }

    /** The built-in serializer of a collection, map, pair or array class with the given argument serializers. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun s0(clazz: KClass<Any>, args: List<KSerializer<Any?>>, elementClassifier: () -> Any?): KSerializer<out Any>? =
        when (clazz) {
            Collection::class, List::class, ArrayList::class -> ListSerializer(args[0])
            Set::class, HashSet::class, LinkedHashSet::class -> SetSerializer(args[0])
            Map::class, HashMap::class, LinkedHashMap::class -> MapSerializer(args[0], args[1])
            Pair::class -> PairSerializer(args[0], args[1])
            else -> if (clazz.java.isArray) ArraySerializer(elementClassifier() as KClass<Any>, args[0]) else null
        }
}
