// Stand-in for kotlinx.serialization's internal ObjectSerializer (R8-renamed): the class annotations its descriptor carries.
package K5

class a0_2(@JvmField val a: List<Annotation>)
