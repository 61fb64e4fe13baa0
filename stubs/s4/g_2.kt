// Stand-in for DivKit's parser type helper (DivKit is not served by the registry): i() is the default, r() checks a value.
package s4

interface g_2<T> {
    fun i(): T
    fun r(value: Any): Boolean
}
