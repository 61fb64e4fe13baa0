// Stand-in for a dependency-injection provider.
package inject

interface InstanceProvider {
    fun get(): Any?
}
