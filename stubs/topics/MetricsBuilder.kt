// Stand-in for datatransport's client metrics builder.
package topics

import metrics.ClientMetrics
import metrics.DropReason

class MetricsBuilder {
    var timeWindow: LongRange? = null
    var sourceMetrics: MutableList<Pair<String, Map<DropReason, Long>>> = ArrayList()
    var globalMetrics: Long? = null
    var appNamespace = ""

    fun build() = ClientMetrics(timeWindow, sourceMetrics, globalMetrics, appNamespace)
}
