// Stand-in for a library-internal report: an event and its kind.
package events

class Report(val event: Any, val kind: Int)
