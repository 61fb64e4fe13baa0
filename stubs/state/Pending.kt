// Stand-in for a library-internal pending value: update() applies the current value through its target.
package state

class Pending(var current: Any?, private val target: (Any?, Boolean) -> Unit) {
    var dirty = false

    fun update(value: Any?, force: Boolean) = target(value, force)
}
