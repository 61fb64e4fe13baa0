// Stand-ins for datatransport's client metrics: dropped-event counts per log source over a time window; the drop reasons are the library's.
package metrics

typealias DropReason = com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason

class ClientMetrics(
    val timeWindow: LongRange?,
    val sourceMetrics: List<Pair<String, Map<DropReason, Long>>>,
    val globalMetrics: Long?,
    val appNamespace: String
)
