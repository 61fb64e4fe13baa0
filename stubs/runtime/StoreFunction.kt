// Stand-ins for datatransport's store step that loads the transports with persisted events, and such a transport.
package runtime

import android.database.sqlite.SQLiteDatabase

data class PersistedEvent(val transportName: String)

class StoreFunction(private val kind: Int) {
    fun apply(db: SQLiteDatabase): List<PersistedEvent> =
        db.rawQuery("SELECT DISTINCT transport_name FROM events", null).use { cursor ->
            val events = ArrayList<PersistedEvent>()
            while (cursor.moveToNext()) events.add(PersistedEvent(cursor.getString(0)))
            events
        }
}
