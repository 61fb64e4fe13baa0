// Stand-in for the event store's cursor step: it reads dropped-event rows into client metrics for the window since the last upload.
package cursors

import android.database.Cursor
import metrics.ClientMetrics
import metrics.DropReason
import persistence.EventStore
import topics.MetricsBuilder

class CursorHandler(
    private val store: EventStore,
    private val map: MutableMap<Any?, Any?>,
    private val builder: MetricsBuilder,
    private val kind: Int
) {
    @Suppress("UNCHECKED_CAST")
    fun apply(cursor: Cursor): ClientMetrics {
        while (cursor.moveToNext()) {
            val reason = DropReason.values().firstOrNull { it.number == cursor.getInt(1) } ?: DropReason.REASON_UNKNOWN
            val counts = map.getOrPut(cursor.getString(0)) { LinkedHashMap<DropReason, Long>() } as MutableMap<DropReason, Long>
            counts[reason] = cursor.getLong(2)
        }
        for ((source, counts) in map) {
            builder.sourceMetrics.add(source as String to counts as Map<DropReason, Long>)
        }
        val start = store.database().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state", null)
            .use { if (it.moveToFirst()) it.getLong(0) else 0L }
        builder.timeWindow = start..store.clock.time()
        // Unlike the library, this stub never sets global storage metrics or the app namespace, so
        // both keep whatever the builder already holds.
        return builder.build()
    }
}
