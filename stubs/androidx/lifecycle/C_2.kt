// Stand-in for androidx.lifecycle's process lifecycle owner (R8 name C_2): started/resumed counts, pause/stop sent flags, its registry.
package androidx.lifecycle

class C_2 : LifecycleOwner {
    var b = 0
    var c = 0
    var d = true
    var e = true
    val g = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = g
}
