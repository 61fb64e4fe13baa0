// Stand-ins for datatransport's scheduling parts: the rescheduler of persisted events, the metrics uploader, and the work scheduler.
package scheduling

import runtime.PersistedEvent

open class EventRescheduler(val eventStore: Any?, val workScheduler: WorkScheduler)

class MetricsUploader(val eventStore: Any?)

fun interface WorkScheduler {
    fun schedule(event: PersistedEvent, attempt: Int, force: Boolean)
}
