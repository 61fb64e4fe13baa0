// Stand-in for a library-internal group of counters (group, counter, named counters); reset() hands the group to its reporter.
package util

import metrics.Counter

class CounterGroup(val group: Any, private val reporter: (CounterGroup) -> Unit = {}) {
    val counter = Counter()
    val counters = LinkedHashMap<String, Counter>()

    fun reset() = reporter(this)
}
