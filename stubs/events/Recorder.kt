// Stand-in for a library-internal event recorder: numbers its events, keeps each recorded one with its type and report, flushes its sink.
package events

import java.io.Flushable

class Recorder(val sink: Flushable) {
    val recorded = ArrayList<Pair<Int, Report>>()
    private var lastEvent = 0

    fun createEvent(): Any = ++lastEvent

    fun record(event: Any, type: Int, report: Report) {
        recorded.add(type to report)
    }
}
