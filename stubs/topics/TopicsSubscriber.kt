// Stand-ins for firebase-messaging's topic sync: an operation, and the subscriber with its store's queue of pending operations.
package topics

import tasks.ResultSource

class TopicOperation(val operation: String, val topic: String) {
    val serialized get() = "$operation!$topic"
}

// perform carries out one operation and tells whether it succeeded; a failed one stays queued.
class TopicsSubscriber(private val perform: (TopicOperation) -> Boolean) {
    val store = Store()
    private val pending = HashMap<String, MutableList<ResultSource>>()

    class Store {
        val queue = Queue()
    }

    class Queue {
        val items = ArrayDeque<String>()

        fun enqueue(item: String) {
            items.addLast(item)
        }
    }

    fun addOperation(operation: TopicOperation, source: ResultSource) {
        synchronized(pending) { pending.getOrPut(operation.serialized) { ArrayList() }.add(source) }
    }

    fun syncIfNeeded() {
        while (true) {
            val next = synchronized(store) { store.queue.items.firstOrNull() } ?: return
            val parts = next.split("!", limit = 2)
            if (!perform(TopicOperation(parts[0], parts[1]))) return
            synchronized(store) { store.queue.items.removeFirst() }
            synchronized(pending) { pending.remove(next) }?.forEach { it.setResult(null) }
        }
    }
}
