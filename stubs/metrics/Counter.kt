// Stand-in for a library-internal counter: how many values were counted and their total.
package metrics

class Counter {
    var count = 0
    var total = 0L
}
