// Stand-in for a lazily supplied value.
package lazyvalue

interface ValueSource {
    fun get(): Any?
}
