// Stand-in for a library-internal work queue: takes what is enqueued, in order.
package work

class Queue {
    val items = ArrayList<Any>()

    fun enqueue(item: Any) {
        items.add(item)
    }
}
