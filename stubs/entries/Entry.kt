// Stand-in for a library-internal pending entry: a value for a callback, listed in its owner's pending set.
package entries

import java.util.function.Consumer

class Entry(val owner: Owner, val value: Any?, val callback: Consumer<Any?>?) {
    var done = false

    init {
        owner.pending.add(this)
    }

    class Owner {
        val pending = LinkedHashSet<Entry>()
    }
}
