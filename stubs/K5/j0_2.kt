// Stand-in for kotlinx.serialization's internal map of serializers by class (R8-renamed j0_2).
package K5

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

object j0_2 {
    @JvmField val a = HashMap<KClass<*>, KSerializer<*>>()
}
